package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Reception record of a talon under a guide number; the two-argument constructor sets only no_guia
 * and cla_talon.
 */
public class Detarecepcion_mensajeria implements GenericModel  {
	private String no_guia;				//numero de guia
	private String cla_talon;			//talon proporcionado por el usuario al momento de crear la guia
	private int estatus;				//estatus de la recepcion del talon
	private String observaciones;		//observaciones del talon no recibido
	private int idpersonal;				//id del personal que recibe el talon
	private Date fechamod;				//fecha de la recepcion
	/**
	 * Kept apart from fechamod; both are null until set.
	 */
	private Date horamod;				//hora de la recepcion del talon

	public Detarecepcion_mensajeria() {
	}

	public Detarecepcion_mensajeria(String no_guia, String cla_talon) {
		this();
		this.no_guia = no_guia;
		this.cla_talon = cla_talon;
	}

	/**
	 * Getters / Setters
	 * 
	 */
	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}


	/**
	 * A null comes back as "", as it does for cla_talon and observaciones.
	 */
	public String getNo_guia() {
		if (no_guia == null) return "";
		return no_guia;
	}
	public String getCla_talon() {
		if (cla_talon == null) return "";
		return cla_talon;
	}
	public int getEstatus() {
		return estatus;
	}
	public String getObservaciones() {
		if (observaciones == null) return "";
		return observaciones;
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
