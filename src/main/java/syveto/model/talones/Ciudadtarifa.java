/*
 * Holds one record keyed by the pair idzona and idciudad, with a double porcentaje, an idpersonal
 * and two Dates. Every accessor reads or writes a single field with no checks, and porcentaje is
 * stored exactly as passed.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ciudadtarifa implements GenericModel {
	private int idzona;
	private int idciudad;
	private double porcentaje;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Ciudadtarifa() {
	}

	/**
	 * Sets both key fields after the empty constructor; porcentaje stays 0.0 and fecha and hora
	 * stay null until their setters run.
	 */
	public Ciudadtarifa(int idzona, int idciudad) {
		this();
		this.idzona = idzona;
		this.idciudad = idciudad;
	}

	public void setIdzona(int idzona) {
		this.idzona = idzona;
	}

	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
	}

	public void setPorcentaje(double porcentaje) {
		this.porcentaje = porcentaje;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public int getIdzona() {
		return this.idzona;
	}

	public int getIdciudad() {
		return this.idciudad;
	}

	public double getPorcentaje() {
		return this.porcentaje;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public Date getFecha() {
		return this.fecha;
	}

	public Date getHora() {
		return this.hora;
	}

}
