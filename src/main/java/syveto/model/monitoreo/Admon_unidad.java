/*
 * Stores the values of one Admon_unidad record through setters and getters, with no validation or
 * derived state. The two-argument constructor fills idunidad and tipounidad after running the
 * no-arg one and leaves the rest at 0 or null. Only getNoeconomico replaces null, returning an
 * empty string.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Admon_unidad implements GenericModel {

	private int idunidad;
	private int tipounidad;
	private int idpersonal;
	private int idaltapersonal;
	private int estatus;
	/**
	 * fecha and hora are kept as two Date objects, and their getters return these same references,
	 * so a caller that mutates one changes this record.
	 */
	private Date fecha;
	private Date hora;
	private String noeconomico;

	public Admon_unidad() {

	}

	public Admon_unidad(int idunidad, int tipounidad) {
		this();

		this.idunidad = idunidad;
		this.tipounidad = tipounidad;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}

	public void setTipounidad(int tipounidad) {
		this.tipounidad = tipounidad;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setIdaltapersonal(int idaltapersonal) {
		this.idaltapersonal = idaltapersonal;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	public int getIdunidad() {
		return idunidad;
	}

	public int getTipounidad() {
		return tipounidad;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public int getIdaltapersonal() {
		return idaltapersonal;
	}

	public int getEstatus() {
		return estatus;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}

	public String getNoeconomico() {
		if (noeconomico == null) {
			return "";
		} else {
			return noeconomico;
		}
	}
}
