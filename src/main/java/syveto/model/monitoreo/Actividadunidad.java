/*
 * Holds the values of one Actividadunidad record as plain setter and getter pairs, with no logic
 * linking one field to another. The getters for observaciones, noeconomico and idoficinaviaje
 * return an empty string when the field is null, so callers of those never receive null. The Date
 * and numeric getters return what was stored, which is null for an unset Date and 0 for an unset
 * number. Implementing GenericModel lets an instance be passed wherever that type is expected.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Actividadunidad implements GenericModel {

	/**
	 * idactividadunidad and consecutivo are long while the other numeric ids are int, so only
	 * these two can hold values above 2147483647.
	 */
	private long idactividadunidad;
	private int idunidad;
	private int idtipounidad;
	private long consecutivo;
	private int idactividad;
	private int iddestino;
	private Date fechahorainicio;
	private Date fechahorafin;
	private int idpersonal;
	private Date fechahoracaptura;
	private String observaciones;
	private int estatus;
	private String noeconomico;
	private int esautomatico;
	/**
	 * idviaje is an int here but a long in Alertaunidad, so copying it from there needs an
	 * explicit cast that keeps only the low 32 bits.
	 */
	private int idviaje;
	private String idoficinaviaje;

	public Actividadunidad() {

	}

	/**
	 * Sets only the id; every other field keeps its Java default (0 or null) until its setter
	 * runs, and this() runs the no-arg constructor first so any setup added there also applies
	 * here.
	 */
	public Actividadunidad(long idactividadunidad) {
		this();

		this.idactividadunidad = idactividadunidad;
	}

	public void setIdactividadunidad(long idactividadunidad) {
		this.idactividadunidad = idactividadunidad;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setConsecutivo(long consecutivo) {
		this.consecutivo = consecutivo;
	}

	public void setIdactividad(int idactividad) {
		this.idactividad = idactividad;
	}

	public void setIddestino(int iddestino) {
		this.iddestino = iddestino;
	}

	public void setFechahorainicio(Date fechahorainicio) {
		this.fechahorainicio = fechahorainicio;
	}

	public void setFechahorafin(Date fechahorafin) {
		this.fechahorafin = fechahorafin;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechahoracaptura(Date fechahoracaptura) {
		this.fechahoracaptura = fechahoracaptura;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	public void setEsautomatico(int esautomatico) {
		this.esautomatico = esautomatico;
	}

	public void setIdviaje(int idviaje) {
		this.idviaje = idviaje;
	}

	public void setIdoficinaviaje(String idoficinaviaje) {
		this.idoficinaviaje = idoficinaviaje;
	}

	public long getIdactividadunidad() {
		return idactividadunidad;
	}

	public int getIdunidad() {
		return idunidad;
	}

	public int getIdtipounidad() {
		return idtipounidad;
	}

	public long getConsecutivo() {
		return consecutivo;
	}

	public int getIdactividad() {
		return idactividad;
	}

	public int getIddestino() {
		return iddestino;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
	 * record; null if never set.
	 */
	public Date getFechahorainicio() {
		return fechahorainicio;
	}

	public Date getFechahorafin() {
		return fechahorafin;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechahoracaptura() {
		return fechahoracaptura;
	}

	public String getObservaciones() {
		// Null becomes an empty string so callers can use the result without a null check, but an
		// explicitly set empty string comes back the same way, so the two cases can't be told
		// apart here.
		if (observaciones == null) {
			return "";
		} else {
			return observaciones;
		}

	}

	public int getEstatus() {
		return estatus;
	}

	public String getNoeconomico() {
		if (noeconomico == null) {
			return "";
		} else {
			return noeconomico;
		}

	}

	public int getEsautomatico() {
		return esautomatico;
	}

	public int getIdviaje() {
		return idviaje;
	}

	public String getIdoficinaviaje() {
		if (idoficinaviaje == null) {
			return "";
		} else {
			return idoficinaviaje;
		}
	}
}
