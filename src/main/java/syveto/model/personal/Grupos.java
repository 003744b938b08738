/*
 * Mutable GenericModel bean whose key idgrupo is a String rather than the int used in Gpovales,
 * Grupogasto and Grupoperso, along with a name, a Date and an int status.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Grupos implements GenericModel {
	
	private String idgrupo;
	private String nombre;
	private Date fechaalta;
	private int status;

	public Grupos() {
	}

	public Grupos(String idgrupo) {
		this();
		this.idgrupo = idgrupo;
	}

	//setters...................
	public void setIdgrupo(String idgrupo) {
		this.idgrupo = idgrupo;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	//getters...................
	public String getIdgrupo() {
		// Returns "" when idgrupo is null, which is the case for objects made with the no-argument
		// constructor until the setter runs.
		if (this.idgrupo == null) {
			return "";
		}
		return this.idgrupo;
	}

	public String getNombre() {
		if (this.nombre == null) {
			return "";
		}
		return this.nombre;
	}

	public Date getFechaalta() {
		return this.fechaalta;
	}

	public int getStatus() {
		return this.status;
	}

}
