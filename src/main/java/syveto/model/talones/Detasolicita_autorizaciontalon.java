/*
 * Carries one detail row tied to an authorization through idautorizacion as a mutable bean.
 * Setters store values unchanged, String getters return "" for null, and numeric fields default to
 * 0. The three-argument constructor fills only the identifiers, so cla_talon reads "" and estatus
 * and seguimiento read 0 until set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Detasolicita_autorizaciontalon implements GenericModel
{
	/**
	 * Both identifiers are long, so values beyond the int range fit.
	 */
	private long iddetaautorizacion;
		public void setIddetaautorizacion(long x) { this.iddetaautorizacion=x; }
		public long getIddetaautorizacion() { return iddetaautorizacion; }
		
	private long idautorizacion;
		public void setIdautorizacion(long x) { this.idautorizacion=x; }
		public long getIdautorizacion() { return idautorizacion; }
		
	private String idoficina;
		public void setIdoficina(String x) { this.idoficina=x; }
		public String getIdoficina() { if(idoficina==null) return ""; else return idoficina; }
		
	private String cla_talon;
		public void setCla_talon(String x) { this.cla_talon=x; }
		public String getCla_talon() { if(cla_talon==null) return ""; else return cla_talon; }
		
	private int estatus;
		public void setEstatus(int x) { this.estatus=x; }
		public int getEstatus() { return estatus; }
		
	private int seguimiento;
		public void setSeguimiento(int x) { this.seguimiento=x; }
		public int getSeguimiento() { return seguimiento; }
	
	public Detasolicita_autorizaciontalon()
	{
		
	}
	
	public Detasolicita_autorizaciontalon(long iddetaautorizacion, long idautorizacion, String idoficina)
	{
		this();
		this.iddetaautorizacion=iddetaautorizacion;
		this.idautorizacion=idautorizacion;
		this.idoficina=idoficina;
	}
}
