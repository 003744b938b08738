/*
 * Mutable GenericModel bean with an int key set by the one-argument constructor, three further
 * ints, a double importe and a Date.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Importe_fijo_solicitud_comprobacion_gastos_personal implements GenericModel {
	
	private int idimporte_fijo_solicitud;
	private int idsolicitud_comprobacion;
	/**
	 * importe is a binary double, so sums of decimal amounts can drift: 0.1 + 0.2 gives
	 * 0.30000000000000004, not 0.3.
	 */
	private double importe;
	private int idpersonalmod;
	private Date fechahoramod;
	/**
	 * estatus takes any int and fechahoramod takes any Date, including null; the setters store
	 * them without checks.
	 */
	private int estatus;

	public Importe_fijo_solicitud_comprobacion_gastos_personal() {
	}

	public Importe_fijo_solicitud_comprobacion_gastos_personal(int idimporte_fijo_solicitud) {
		this();
		this.idimporte_fijo_solicitud = idimporte_fijo_solicitud;
	}

	//setters...................
	public void setIdimporte_fijo_solicitud(int idimporte_fijo_solicitud) {
		this.idimporte_fijo_solicitud = idimporte_fijo_solicitud;
	}

	public void setIdsolicitud_comprobacion(int idsolicitud_comprobacion) {
		this.idsolicitud_comprobacion = idsolicitud_comprobacion;
	}

	public void setImporte(double importe) {
		this.importe = importe;
	}

	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}

	public void setFechahoramod(Date fechahoramod) {
		this.fechahoramod = fechahoramod;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	//getters...................
	public int getIdimporte_fijo_solicitud() {
		return this.idimporte_fijo_solicitud;
	}

	public int getIdsolicitud_comprobacion() {
		return this.idsolicitud_comprobacion;
	}

	public double getImporte() {
		return this.importe;
	}

	public int getIdpersonalmod() {
		return this.idpersonalmod;
	}

	/**
	 * Returns the stored Date reference, so a caller that changes it changes this record too.
	 */
	public Date getFechahoramod() {
		return this.fechahoramod;
	}

	public int getEstatus() {
		return this.estatus;
	}

}
