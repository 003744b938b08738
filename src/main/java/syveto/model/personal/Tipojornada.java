/*
 * Holds a named type record with an int status, a personal id and a separate modification date and
 * time. It offers a no-argument constructor, a key-only constructor and one setter and getter per
 * field. Only getNombre guards against null, returning ""; the Date getters may return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Tipojornada
 */
public class Tipojornada implements GenericModel {

	private int idtipojornada;
	private String nombre;
	private int idpersonal;
	private int estatus;
	private Date fechamod;
	private Date horamod;

	/*
	 * Constructores
	 */
	public Tipojornada() {
	}

	/**
	 * Sets only the key, so nombre stays null (read back as "") and every other field keeps its
	 * default.
	 */
	public Tipojornada(int idtipojornada) {
		this();
		this.idtipojornada = idtipojornada;
	}

	/*
	 * Setters de la clase
	 */
	public void setIdtipojornada(int idtipojornada) {
		this.idtipojornada = idtipojornada;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdtipojornada() {
		return idtipojornada;
	}

	public String getNombre() {
		if (nombre == null)
			return "";
		return nombre;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public int getEstatus() {
		return estatus;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

}
