/*
 * Holds one Abono_talon's values: its own id, the idabono it refers to, cla_talon, an importe, and
 * idpersonal, fechamod and horamod. All of these are set and read through plain accessors. The
 * only logic is in getCla_talon, which maps null to "".
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Abono_talon implements GenericModel{
	private long idabono_talon;
	private long idabono;
	private String cla_talon;
	private double importe;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	
	public Abono_talon(){
	}
	
	/**
	 * Only idabono_talon is set, and idabono stays 0 until setIdabono is called.
	 */
	public Abono_talon(long idabono_talon){
		this();		
		this.idabono_talon =idabono_talon;
	}
	
	public void setIdabono_talon(long idabono_talon){
			this.idabono_talon=idabono_talon;
	}
	public void setIdabono(long idabono){
			this.idabono=idabono;
	}
	public void setCla_talon(String cla_talon){
			this.cla_talon=cla_talon;
	}
	public void setImporte(double importe){
			this.importe=importe;
	}
	public void setIdpersonal(int idpersonal){
			this.idpersonal=idpersonal;
	}
	public void setFechamod(Date fechamod){
			this.fechamod=fechamod;
	}
	public void setHoramod(Date horamod){
			this.horamod=horamod;
	}
	
	public long getIdabono_talon() {
		return idabono_talon;
	}
	public long getIdabono() {
		return idabono;
	}
	public String getCla_talon() {
		return (cla_talon==null)?"":cla_talon;
	}
	public double getImporte() {
		return importe;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}	
	
		
	}
