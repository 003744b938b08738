/*
 * Carries a pre-registration record for a tarjeta: its id, two dates and an int status, set and
 * read through plain accessors with no validation or null handling. The one-argument constructor
 * fills only idtarjeta, so both dates stay null and estatuspreregistro stays 0 until set.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Clase Tarjetas_preregistro
 */
public class Tarjetas_preregistro implements GenericModel {
	
	/*
	 * Atributos
	 */
	private int idtarjeta;
	private Date fechapreregistro;
	private Date fechamodificacion;
	/**
	 * Stored as a bare int with no set of allowed values enforced here, so 0 also results when it
	 * is never set.
	 */
	private int estatuspreregistro;
	
	/*
	 * Constructores
	 */
	public Tarjetas_preregistro(){}
	
	public Tarjetas_preregistro(int idtarjeta){
		this();
		this.idtarjeta= idtarjeta;
	}
	
	/*
	 * Setters de la Clase
	 */
	public void setIdtarjeta(int idtarjeta) {
		this.idtarjeta = idtarjeta;
	}
	public void setFechapreregistro(Date fechapreregistro) {
		this.fechapreregistro = fechapreregistro;
	}
	public void setFechamodificacion(Date fechamodificacion) {
		this.fechamodificacion = fechamodificacion;
	}
	public void setEstatuspreregistro(int estatuspreregistro) {
		this.estatuspreregistro = estatuspreregistro;
	}
	/*
	 * Getters de la Clase
	 */
	public int getIdtarjeta() {
		return idtarjeta;
	}
	public Date getFechapreregistro() {
		return fechapreregistro;
	}
	public Date getFechamodificacion() {
		return fechamodificacion;
	}
	public int getEstatuspreregistro() {
		return estatuspreregistro;
	}
}
