/*
 * Stores one idcontacto record for GenericModel use; idgarantia is a plain int and no link to any
 * other record is enforced here. Setters take values as given, and only getObservaciones turns
 * null into "".
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Contacto_garantia implements GenericModel {
	private int idcontacto;
	private int idgarantia;
	private String observaciones;
	private Date fechaentrega;
	private int estatus;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;

	public Contacto_garantia() {
	
	}

	/**
	 * Sets idcontacto after running the empty constructor; observaciones, fechaentrega and the
	 * other Dates remain null until their setters run.
	 */
	public Contacto_garantia(int idcontacto) {
		this();
		this.idcontacto = idcontacto;
	}

	public void setIdcontacto(int idcontacto){
		this.idcontacto = idcontacto;
	}

	public void setIdgarantia(int idgarantia){
		this.idgarantia = idgarantia;
	}

	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}

	public void setFechaentrega(Date fechaentrega){
		this.fechaentrega = fechaentrega;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public void setIdpersonalmod(int idpersonalmod){
		this.idpersonalmod = idpersonalmod;
	}

	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	public int getIdcontacto(){
		return idcontacto;
	}

	public int getIdgarantia(){
		return idgarantia;
	}

	public String getObservaciones(){
		if(observaciones == null)
			return "";
		return observaciones;
	}

	/**
	 * Returns fechaentrega as the same Date object that was set, or null, so callers must handle
	 * null and must not mutate it unless they mean to change this record.
	 */
	public Date getFechaentrega(){
		return fechaentrega;
	}

	public int getEstatus(){
		return estatus;
	}

	public int getIdpersonalmod(){
		return idpersonalmod;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

}
