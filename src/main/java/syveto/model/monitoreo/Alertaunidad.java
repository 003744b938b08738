/*
 * Holds the values of one Alertaunidad record, keeping unit, alert, trip and geocerca identifiers
 * in flat fields that are set and read independently. The three String getters return an empty
 * string in place of null, while the Date and numeric getters return the raw stored value. The
 * int-argument constructor sets only idalertaunidad after the no-arg constructor runs.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Alertaunidad implements GenericModel {

	/**
	 * idalertaunidad is an int, so both the constructor and the setter take int, and ids beyond
	 * 2147483647 can't be stored.
	 */
	private int idalertaunidad;
	private int idunidad;
	private int idtipounidad;
	private int idalerta;
	private String observaciones;
	private int idpersonal;
	private Date fechahoracaptura;
	private String noeconomico;
	/**
	 * idviaje is a long here, unlike the int in Actividadunidad, so copying it there needs a cast
	 * that drops the high 32 bits.
	 */
	private long idviaje;
	private String idoficinaviaje;
	private int idgeocerca;
	private int estatus;
	private int tipo;

	public Alertaunidad() {

	}

	public Alertaunidad(int idalertaunidad) {

		this();

		this.idalertaunidad = idalertaunidad;

	}

	public void setIdalertaunidad(int idalertaunidad) {
		this.idalertaunidad = idalertaunidad;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setIdalerta(int idalerta) {
		this.idalerta = idalerta;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechahoracaptura(Date fechahoracaptura) {
		this.fechahoracaptura = fechahoracaptura;
	}

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	public void setIdviaje(long idviaje) {
		this.idviaje = idviaje;
	}

	public void setIdoficinaviaje(String idoficinaviaje) {
		this.idoficinaviaje = idoficinaviaje;
	}

	public void setIdgeocerca(int idgeocerca) {
		this.idgeocerca = idgeocerca;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public int getIdalertaunidad() {
		return idalertaunidad;
	}

	public int getIdunidad() {
		return idunidad;
	}

	public int getIdtipounidad() {
		return idtipounidad;
	}

	public int getIdalerta() {
		return idalerta;
	}

	public String getObservaciones() {

		if (observaciones == null) {
			return "";
		} else {
			return observaciones;
		}

	}

	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * Returns the stored Date reference directly, not a copy, and returns null when
	 * setFechahoracaptura was never called.
	 */
	public Date getFechahoracaptura() {
		return fechahoracaptura;
	}

	public String getNoeconomico() {
		if (noeconomico == null) {
			return "";
		} else {
			return noeconomico;
		}

	}

	public long getIdviaje() {
		return idviaje;
	}

	public String getIdoficinaviaje() {
		if (idoficinaviaje == null) {
			return "";
		} else {
			return idoficinaviaje;
		}
	}

	public int getIdgeocerca() {
		return idgeocerca;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getTipo() {
		return tipo;
	}

}
