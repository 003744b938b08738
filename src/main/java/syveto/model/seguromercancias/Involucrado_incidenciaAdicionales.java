/*
 * Mutable record of four fields implementing GenericModel, populated by a constructor and setters
 * and read back through getters that return the stored values as they are.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Involucrado_incidenciaAdicionales implements GenericModel {

	private int folioincidencia_almacen;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Involucrado_incidenciaAdicionales() {
	}

	/**
	 * Fills only the two int fields; fecha and hora stay null until their setters run, so
	 * getFecha() and getHora() return null on such an instance.
	 */
	public Involucrado_incidenciaAdicionales(int folioincidencia_almacen,
			int idpersonal) {
		this();
		this.folioincidencia_almacen = folioincidencia_almacen;
		this.idpersonal = idpersonal;
	}

	public void setFolioincidencia_almacen(int folioincidencia_almacen) {
		this.folioincidencia_almacen = folioincidencia_almacen;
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

	public int getFolioincidencia_almacen() {
		return folioincidencia_almacen;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}
}
