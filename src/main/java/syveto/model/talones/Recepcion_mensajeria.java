/*
 * Mutable record keyed by no_guia, which the one-argument constructor sets; idpersonal, fechamod
 * and horamod are filled through setters. Only getNo_guia replaces null with "". The Dates return
 * null when unset, and idpersonal returns 0.
 */
package syveto.model.talones;

public class Recepcion_mensajeria implements syveto.core.GenericModel {
	private String no_guia;
	private int idpersonal;
	private java.util.Date fechamod;
	private java.util.Date horamod;
	
	public Recepcion_mensajeria() {
	}
	
	public Recepcion_mensajeria(String no_guia) {
		this();
		this.no_guia = no_guia;
	}
	
	public void setNo_guia(String no_guia) {
		this.no_guia=no_guia;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal=idpersonal;
	}
	
	public void setFechamod(java.util.Date fechamod) {
		this.fechamod=fechamod;
	}
	
	public void setHoramod(java.util.Date horamod) {
		this.horamod=horamod;
	}
	
	public String getNo_guia() {
		if(no_guia == null){
			return "";
		}
		return this.no_guia;
	}
	
	public int getIdpersonal() {
		return this.idpersonal;
	}
	
	/**
	 * Returns the stored Date itself, so edits made through the result change this record.
	 */
	public java.util.Date getFechamod() {
		return this.fechamod;
	}
	
	public java.util.Date getHoramod() {
		return this.horamod;
	}
	
}
