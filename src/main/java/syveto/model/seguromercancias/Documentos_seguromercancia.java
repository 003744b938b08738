package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Documentos_seguromercancia
 */

public class Documentos_seguromercancia implements GenericModel {
	/**
	 * Row keyed by the int iddocumento_seguromercancia. idfolio is a separate String and is not
	 * taken by the constructor.
	 */
	private int iddocumento_seguromercancia;
	private String idfolio;
	/**
	 * Stored as given with no format check; null reads back as "".
	 */
	private String direccion_documento;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	/**
	 * estatus and modulo_documento are ints stored as given. No set of allowed values is enforced
	 * here, and both default to 0.
	 */
	private int estatus;
	private int modulo_documento;

	public Documentos_seguromercancia() {
	}

	/**
	 * Sets only the key. idfolio and direccion_documento read back as "" until they are set.
	 */
	public Documentos_seguromercancia(int iddocumento_seguromercancia) {
		this();
		this.iddocumento_seguromercancia = iddocumento_seguromercancia;
	}

	public void setIddocumento_seguromercancia(int iddocumento_seguromercancia) {
		this.iddocumento_seguromercancia = iddocumento_seguromercancia;
	}

	/**
	 * @param idfolio
	 *            the idfolio to set
	 */
	public void setIdfolio(String idfolio) {
		this.idfolio = idfolio;
	}

	/**
	 * @param direccion_documento
	 *            the direccion_documento to set
	 */
	public void setDireccion_documento(String direccion_documento) {
		this.direccion_documento = direccion_documento;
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

	/**
	 * @param estatus
	 *            the estatus to set
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	/**
	 * @param modulo_documento
	 *            the modulo_documento to set
	 */
	public void setModulo_documento(int modulo_documento) {
		this.modulo_documento = modulo_documento;
	}

	public int getIddocumento_seguromercancia() {
		return this.iddocumento_seguromercancia;
	}

	/**
	 * @return the idfolio
	 */
	public String getIdfolio() {
		if (idfolio == null)
			return "";
		else
			return idfolio;
	}

	/**
	 * @return the direccion_documento
	 */
	public String getDireccion_documento() {
		if (direccion_documento == null)
			return "";
		else
			return direccion_documento;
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

	/**
	 * @return the estatus
	 */
	public int getEstatus() {
		return estatus;
	}

	/**
	 * @return the modulo_documento
	 */
	public int getModulo_documento() {
		return modulo_documento;
	}

}
