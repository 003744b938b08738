/*
 * Holds one record linking a tarjeta and a personal id to a puesto value, with the puesto date,
 * the authorizing personal id and a modification date and time. It is a mutable bean with a
 * no-argument constructor, a key-only constructor and one setter and getter per field. No value is
 * checked or derived. Each getter returns its field as stored, except getFechapuesto, which turns
 * null into "". Int fields left unset read as 0 and Date fields as null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Clase Tarjetacambiodepuesto
 */
public class Tarjetacambiodepuesto implements GenericModel {

	private int idtarjetacambiodepuesto;
	private int idtarjeta;
	private int idpersonal;
	private int puesto;
	/**
	 * Kept as a String rather than a Date, so no parsing or format check happens here and any text
	 * set is returned unchanged.
	 */
	private String fechapuesto;
	private int idpersonalautoriza;
	private Date fechamodificacion;
	/**
	 * Date and time of modification sit in two separate Date fields, and nothing here derives one
	 * from the other or keeps them in step.
	 */
	private Date horamodificacion;
	
	/*
	 * Constructores
	 */
	public Tarjetacambiodepuesto(){}
	public Tarjetacambiodepuesto(int idtarjetacambiodepuesto){
		this();
		this.idtarjetacambiodepuesto = idtarjetacambiodepuesto;
	}

	/*
	 * Getters and Setters
	 */
	public void setIdtarjetacambiodepuesto(int idtarjetacambiodepuesto) {
		this.idtarjetacambiodepuesto = idtarjetacambiodepuesto;
	}
	public void setIdtarjeta(int idtarjeta) {
		this.idtarjeta = idtarjeta;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setPuesto(int puesto) {
		this.puesto = puesto;
	}
	public void setFechapuesto(String fechapuesto) {
		this.fechapuesto = fechapuesto;
	}
	public void setIdpersonalautoriza(int idpersonalautoriza) {
		this.idpersonalautoriza = idpersonalautoriza;
	}
	public void setFechamodificacion(Date fechamodificacion) {
		this.fechamodificacion = fechamodificacion;
	}
	public void setHoramodificacion(Date horamodificacion) {
		this.horamodificacion = horamodificacion;
	}
	public int getIdtarjetacambiodepuesto() {
		return idtarjetacambiodepuesto;
	}
	public int getIdtarjeta() {
		return idtarjeta;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public int getPuesto() {
		return puesto;
	}
	public String getFechapuesto() {
		// A null fechapuesto is reported as "" so callers can use the result without a null check.
		if(fechapuesto==null)
			return "";
		return fechapuesto;
	}
	public int getIdpersonalautoriza() {
		return idpersonalautoriza;
	}
	public Date getFechamodificacion() {
		return fechamodificacion;
	}
	public Date getHoramodificacion() {
		return horamodificacion;
	}
	
}
