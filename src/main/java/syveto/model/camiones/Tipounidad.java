/*
 * Holds one record keyed by idtipounidad with a name, an int equivalenciareparto, a personal id, a
 * modification date and time, and two double rendimiento values. Values are stored unchanged
 * through plain setters. Only getNombre guards against null, by returning an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipounidad implements GenericModel {

	private int idtipounidad;
	private String nombre;
	private int equivalenciareparto;
	private int idpersonal;
	/**
	 * Dates are held by reference, so mutating the passed or returned Date changes this record.
	 */
	private Date fechamod;
	private Date horamod;
	/**
	 * rendimiento and rendimientomensual are set separately, and neither is computed from the
	 * other.
	 */
	private double rendimiento;
	private double rendimientomensual;

	/** Constructor por defecto **/
	public Tipounidad() {
	}

	public Tipounidad(int idtipounidad) {
		this();
		this.idtipounidad = idtipounidad;
	}

	/** Metodos set **/
	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setEquivalenciareparto(int equivalenciareparto) {
		this.equivalenciareparto = equivalenciareparto;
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

	public void setRendimiento(double rendimiento) {
		this.rendimiento = rendimiento;
	}

	public void setRendimientomensual(double rendimientomensual) {
		this.rendimientomensual = rendimientomensual;
	}

	/** Metodos get **/
	public int getIdtipounidad() {
		return idtipounidad;
	}

	public String getNombre() {
		// A null or never-set name comes back as an empty string.
		if (nombre == null)
			return "";
		return nombre;
	}

	public int getEquivalenciareparto() {
		return equivalenciareparto;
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

	public double getRendimiento() {
		return rendimiento;
	}

	public double getRendimientomensual() {
		return rendimientomensual;
	}

}
