/*
 * Carries the values of one Alertas record as a setter and getter data holder, with no logic
 * beyond null handling. getNombre and getDescripcion return an empty string instead of null, while
 * getFechahoramod returns null until it is set. The long-argument constructor assigns idalerta
 * after the no-arg constructor runs.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Alertas implements GenericModel {

	/**
	 * idalerta is a long while every other id in this class is an int.
	 */
	private long idalerta;
	private int activo;
	private Date fechahoramod;
	private int idpersonal;
	private int idprioridadalerta;
	private int idtipoalerta;
	private int requiereatencion;
	private String nombre;
	/**
	 * tiempoactiva is a bare int with no unit recorded here, and setTiempoactiva stores any value,
	 * including negatives, without a check.
	 */
	private int tiempoactiva;
	private int tipo;
	private String descripcion;
	private int estatus;

	public Alertas() {

	}

	public Alertas(long idalerta) {
		this();

		this.idalerta = idalerta;
	}

	public void setIdalerta(long idalerta) {
		this.idalerta = idalerta;
	}

	public void setActivo(int activo) {
		this.activo = activo;
	}

	public void setFechahoramod(Date fechahoramod) {
		this.fechahoramod = fechahoramod;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setIdprioridadalerta(int idprioridadalerta) {
		this.idprioridadalerta = idprioridadalerta;
	}

	public void setIdtipoalerta(int idtipoalerta) {
		this.idtipoalerta = idtipoalerta;
	}

	public void setRequiereatencion(int requiereatencion) {
		this.requiereatencion = requiereatencion;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setTiempoactiva(int tiempoactiva) {
		this.tiempoactiva = tiempoactiva;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public long getIdalerta() {
		return idalerta;
	}

	public int getActivo() {
		return activo;
	}

	public Date getFechahoramod() {
		return fechahoramod;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public int getIdprioridadalerta() {
		return idprioridadalerta;
	}

	public int getIdtipoalerta() {
		return idtipoalerta;
	}

	public int getRequiereatencion() {
		return requiereatencion;
	}

	public String getNombre() {

		if (nombre == null) {
			return "";
		} else {
			return nombre;
		}

	}

	public int getTiempoactiva() {
		return tiempoactiva;
	}

	public int getTipo() {
		return tipo;
	}

	public String getDescripcion() {

		if (descripcion == null) {
			return "";
		} else {
			return descripcion;
		}

	}

	public int getEstatus() {
		return estatus;
	}

}
