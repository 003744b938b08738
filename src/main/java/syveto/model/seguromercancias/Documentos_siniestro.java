package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Documentos_siniestro
 */

public class Documentos_siniestro implements GenericModel {
	/**
	 * Row identified by the pair idseguimiento_siniestro and iddocumento, which the two-argument
	 * constructor sets together.
	 */
	private int idseguimiento_siniestro;
	private int iddocumento;
	/**
	 * Stored as given; defaults to 0.
	 */
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Documentos_siniestro() {
	}

	/**
	 * Arguments go in the order idseguimiento_siniestro, then iddocumento. Both are ints, so
	 * swapping them still compiles.
	 */
	public Documentos_siniestro(int idseguimiento_siniestro, int iddocumento) {
		this();
		this.idseguimiento_siniestro = idseguimiento_siniestro;
		this.iddocumento = iddocumento;
	}

	public void setIdseguimiento_siniestro(int idseguimiento_siniestro) {
		this.idseguimiento_siniestro = idseguimiento_siniestro;
	}

	public void setIddocumento(int iddocumento) {
		this.iddocumento = iddocumento;
	}

	/**
	 * @param estatus
	 *            the estatus to set
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	/**
	 * @param idpersonal
	 *            the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @param fechamod
	 *            the fechamod to set
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	/**
	 * @param horamod
	 *            the horamod to set
	 */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdseguimiento_siniestro() {
		return this.idseguimiento_siniestro;
	}

	public int getIddocumento() {
		return this.iddocumento;
	}

	/**
	 * @return the estatus
	 */
	public int getEstatus() {
		return estatus;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() {
		return fechamod;
	}

	/**
	 * @return the horamod
	 */
	public Date getHoramod() {
		return horamod;
	}

}
