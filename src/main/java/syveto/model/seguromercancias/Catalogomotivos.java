package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Catalogomotivos
 */

public class Catalogomotivos implements GenericModel {
	/**
	 * Catalog row keyed by idmotivo. Only the modification date and time are kept, under a single
	 * idpersonal.
	 */
	private int idmotivo;
	private String nombre;
	/**
	 * tipomotivo and estatus are plain ints stored as given. Neither is checked against a set of
	 * allowed values.
	 */
	private int tipomotivo;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Catalogomotivos() {
	}

	public Catalogomotivos(int idmotivo) {
		this();
		this.idmotivo = idmotivo;
	}

	public void setIdmotivo(int idmotivo) {
		this.idmotivo = idmotivo;
	}

	/**
	 * @param nombre
	 *            the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @param tipomotivo
	 *            the tipomotivo to set
	 */
	public void setTipomotivo(int tipomotivo) {
		this.tipomotivo = tipomotivo;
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

	public int getIdmotivo() {
		return this.idmotivo;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() {
		// Null becomes "", so callers never receive null from this getter.
		if (nombre == null)
			return "";
		else
			return nombre;
	}

	/**
	 * @return the tipomotivo
	 */
	public int getTipomotivo() {
		return tipomotivo;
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
