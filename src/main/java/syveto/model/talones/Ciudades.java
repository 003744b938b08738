/*
 * Holds one record keyed by an int idciudad, with String fields, three double values, int flags
 * and modification Dates, filled and read through plain accessors. Setters store values without
 * checks. String getters return "" in place of null, while double, int and Date getters return the
 * raw field, so unset values read as 0, 0.0 or null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ciudades implements GenericModel {
	private int idciudad;
	private String idestado;
	private String nombre;
	private String abreviacion;
	private String idoficina;
	/**
	 * latitud, altitud and longitud are primitive doubles that start at 0.0, so an unset value
	 * looks the same as a stored 0.0.
	 */
	private double latitud;
	private double altitud;
	private int entrega;
	private double longitud;
	private int estatus;
	private String lada;
	private Date fechamod;
	private Date horamod;

	public Ciudades() {
	}

	/**
	 * Chains to the empty constructor, then sets only idciudad; new Ciudades(7) reads getNombre()
	 * as "" and getLatitud() as 0.0.
	 */
	public Ciudades(int idciudad) {
		this();
		this.idciudad = idciudad;
	}

	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
	}

	public void setIdestado(String idestado) {
		this.idestado = idestado;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setAbreviacion(String abreviacion) {
		this.abreviacion = abreviacion;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setLatitud(double latitud) {
		this.latitud = latitud;
	}

	public void setAltitud(double altitud) {
		this.altitud = altitud;
	}

	public void setEntrega(int entrega) {
		this.entrega = entrega;
	}

	public void setLongitud(double longitud) {
		this.longitud = longitud;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setLada(String lada) {
		this.lada = lada;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdciudad() {
		return this.idciudad;
	}

	public String getIdestado() {
		// idestado and idoficina are Strings here, so a null or missing value comes back as ""
		// rather than as 0 like the int idciudad.
		if (idestado == null) {
			return "";
		}
		return this.idestado;
	}

	public String getNombre() {
		if (nombre == null) {
			return "";
		}
		return this.nombre;
	}

	public String getAbreviacion() {
		if (abreviacion == null) {
			return "";
		}
		return this.abreviacion;
	}

	public String getIdoficina() {
		if (idoficina == null) {
			return "";
		}
		return this.idoficina;
	}

	public double getLatitud() {
		return this.latitud;
	}

	public double getAltitud() {
		return this.altitud;
	}

	public int getEntrega() {
		return this.entrega;
	}

	public double getLongitud() {
		return this.longitud;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public String getLada() {
		if (lada == null) {
			return "";
		}
		return this.lada;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}
}
