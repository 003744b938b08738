/*
 * Holds the values of one Adjunto record and has only the implicit no-arg constructor, so every
 * numeric field starts at 0 and every reference starts at null. getNombre and getRuta turn a null
 * field into an empty string, while the other getters return the stored value unchanged, including
 * null Dates.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Adjunto implements GenericModel {

	private int idsiniestro_unidad;
	private String nombre;
	private double size;
	private int adjunto;
	private String ruta;
	private int estatus;
	/**
	 * fechamod and horamod are separate Date fields that nothing here keeps consistent, so a
	 * caller must set each one itself.
	 */
	private Date fechamod;
	private Date horamod;
	private int idpersonal;

	public void setIdsiniestro_unidad(int idsiniestro_unidad) {
		this.idsiniestro_unidad = idsiniestro_unidad;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public void setAdjunto(int adjunto) {
		this.adjunto = adjunto;
	}

	public void setRuta(String ruta) {
		this.ruta = ruta;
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

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public int getIdsiniestro_unidad() {
		return idsiniestro_unidad;
	}

	public String getNombre() {
		if (nombre == null) {
			return "";
		} else {
			return nombre;
		}

	}

	public double getSize() {
		return size;
	}

	public int getAdjunto() {
		return adjunto;
	}

	public String getRuta() {
		if (ruta == null) {
			return "";
		} else {
			return ruta;
		}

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

	public int getIdpersonal() {
		return idpersonal;
	}

}
