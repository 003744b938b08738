/*
 * Holds one record keyed by idtipodestino: a name, a double kilometraje, a status id, a
 * modification date and time, and a personal id, each with a plain setter and getter. Only
 * getTipodestino guards against null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipo_destino implements GenericModel {

	private int idtipodestino;
	private String tipodestino;
	private double kilometraje;
	private int idestatus;
	/**
	 * Stored and returned by reference. Because Date is mutable, changing the returned object also
	 * changes this record's value.
	 */
	private Date fechamod;
	/**
	 * Kept apart from fechamod; the class never combines the two.
	 */
	private Date horamod;
	private int idpersonal;

	/** Constructor por defecto **/
	public Tipo_destino() {
	}

	public Tipo_destino(int idtipodestino) {
		this();
		this.idtipodestino = idtipodestino;
	}

	/** Metodos set **/
	public void setIdtipodestino(int idtipodestino) {
		this.idtipodestino = idtipodestino;
	}

	public void setTipodestino(String tipodestino) {
		this.tipodestino = tipodestino;
	}

	public void setKilometraje(double kilometraje) {
		this.kilometraje = kilometraje;
	}

	public void setIdestatus(int idestatus) {
		this.idestatus = idestatus;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/** Metodos get **/
	public int getIdtipodestino() {
		return idtipodestino;
	}

	public String getTipodestino() {
		// Returns an empty string when the field is unset or set to null, so callers may use the
		// result without a null check.
		if (tipodestino == null)
			return "";
		return tipodestino;
	}

	public double getKilometraje() {
		return kilometraje;
	}

	public int getIdestatus() {
		return idestatus;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

}
