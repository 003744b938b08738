/*
 * Holds one record built from idseguimiento_siniestro and idoficina, with an estatus code,
 * idpersonal and the date and time kept in separate Date fields. The keyed constructor sets the
 * two identifying fields, and setters fill the rest. getIdoficina returns "" for null, and the int
 * fields read 0 until set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Segsiniestro_enviados implements GenericModel {
	private int idseguimiento_siniestro;
	private String idoficina;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;

	public Segsiniestro_enviados() {}

	/**
	 * After this(), only these two fields are assigned. estatus and idpersonal stay 0, and fecha
	 * and hora stay null until set.
	 */
	public Segsiniestro_enviados(int idseguimiento_siniestro, String idoficina) {
		this();
		this.idseguimiento_siniestro=idseguimiento_siniestro;
		this.idoficina=idoficina;
	}

	public void setIdseguimiento_siniestro(int idseguimiento_siniestro) {
		this.idseguimiento_siniestro = idseguimiento_siniestro;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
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

	public int getIdseguimiento_siniestro() {
		return idseguimiento_siniestro;
	}

	public String getIdoficina() {
		if (idoficina == null) return "";
		return idoficina;
	}

	public int getEstatus() {
		return estatus;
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
