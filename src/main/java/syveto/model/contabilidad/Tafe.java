package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * at 0 or null. no_talon is a long here.
 */
public class Tafe implements GenericModel {
	private long no_talon;
	private Date fecha;
	private String idoficina;

	/**
	 * @param no_talon
	 *            the no_talon to set
	 */
	public void setNo_talon(long no_talon) {
		this.no_talon = no_talon;
	}

	/**
	 * @param fecha
	 *            the fecha to set
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	/**
	 * @param idoficina
	 *            the idoficina to set
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @return the no_talon
	 */
	public long getNo_talon() {
		return no_talon;
	}

	/**
	 * @return the fecha
	 */
	public Date getFecha() {
		return fecha;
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

}
