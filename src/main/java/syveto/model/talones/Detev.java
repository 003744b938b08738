/*
 * Records one valor for a cla_talon and idevidencia pair, together with idpersonal and separate
 * fechamod and horamod Dates, as a mutable bean. Setters store arguments unchanged. cla_talon and
 * valor read back as "" when null, while the Dates stay null until set. The two-argument
 * constructor fills only the pair.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Detev implements GenericModel
{
	private String cla_talon; 
		public void setCla_talon(String x) { this.cla_talon=x; } 
		public String getCla_talon() { if(cla_talon==null) return ""; else return cla_talon; }
		
	private int idevidencia;
		public void setIdevidencia(int x) { this.idevidencia=x; }
		public int getIdevidencia() { return idevidencia; }

	private String valor; 
		public void setValor(String x) { this.valor=x; } 
		public String getValor() { if(valor==null) return ""; else return valor; }

	private int idpersonal;
		public void setIdpersonal(int x) { this.idpersonal=x; }
		public int getIdpersonal() { return idpersonal; }

	private Date fechamod;
		public void setFechamod(Date x) { this.fechamod=x; }
		public Date getFechamod() { return fechamod; }

	private Date horamod;
		public void setHoramod(Date x) { this.horamod=x; }
		public Date getHoramod() { return horamod; }
		
	public Detev()
	{
		
	}
	
	public Detev(String cla_talon, int idevidencia)
	{
		this();
		this.cla_talon=cla_talon;
		this.idevidencia=idevidencia;
	}
}
