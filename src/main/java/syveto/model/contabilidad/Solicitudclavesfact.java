package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * String getters turn null into "", Date getters may return null, and int fields default to 0, as
 * in the other models of this package.
 */
public class Solicitudclavesfact implements GenericModel {
	private int idsolicitud;
	private String idoficina;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private String clave;

	public Solicitudclavesfact() {
	}

	public Solicitudclavesfact(int idsolicitud) {

		this();

		this.idsolicitud = idsolicitud;

	}

	/**
	 * @param idsolicitud the idsolicitud to set
	 */
	public void setIdsolicitud(int idsolicitud) {
		this.idsolicitud = idsolicitud;
	}

	/**
	 * @param idoficina the idoficina to set
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @param idpersonal the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @param fecha the fecha to set
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	/**
	 * @param hora the hora to set
	 */
	public void setHora(Date hora) {
		this.hora = hora;
	}

	/**
	 * @param clave the clave to set
	 */
	public void setClave(String clave) {
		this.clave = clave;
	}

	/**
	 * @return the idsolicitud
	 */
	public int getIdsolicitud() {
		return idsolicitud;
	}

	/**
	 * @return the idoficina
	 */
	public String getIdoficina() {
		if (this.idoficina == null) {
			return "";
		}
		return idoficina;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * @return the fecha
	 */
	public Date getFecha() {
		return fecha;
	}

	/**
	 * @return the hora
	 */
	public Date getHora() {
		return hora;
	}

	/**
	 * @return the clave
	 */
	public String getClave() {
		// An unset clave and an empty one both come back as "", so a null check on the result is
		// never true.
		if (this.clave == null) {
			return "";
		}
		return clave;
	}

}
