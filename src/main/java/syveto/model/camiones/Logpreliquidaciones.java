/*
 * Mutable record keyed by an int, holding two more int identifiers and two pairs of Date values
 * (fechapreliq/horapreliq and fechatrafico/horatrafico). Every getter returns its field unchanged,
 * so unset Date fields come back as null and unset ints as 0. There is no String field, so there
 * is no empty-string fallback.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Logpreliquidaciones implements GenericModel {

	private int idpreliquidacion;
	/**
	 * Date and time are kept in separate Date fields for each pair. A caller that needs a single
	 * instant must combine fechapreliq with horapreliq, or fechatrafico with horatrafico, itself.
	 */
	private Date fechapreliq;
	private Date horapreliq;
	private int idpersonalpreliq;
	private Date fechatrafico;
	private Date horatrafico;
	private int idpersonaltrafico;
	
	
	public Logpreliquidaciones() {
		super();
	}


	/**
	 * Only the key is set here. A 0 in either personal field afterwards cannot be told apart from
	 * a setter called with 0.
	 */
	public Logpreliquidaciones(int idpreliquidacion) {
		this();
		
		this.idpreliquidacion = idpreliquidacion;
	}


	public void setIdpreliquidacion(int idpreliquidacion) {
		this.idpreliquidacion = idpreliquidacion;
	}


	public void setFechapreliq(Date fechapreliq) {
		this.fechapreliq = fechapreliq;
	}


	public void setHorapreliq(Date horapreliq) {
		this.horapreliq = horapreliq;
	}


	public void setIdpersonalpreliq(int idpersonalpreliq) {
		this.idpersonalpreliq = idpersonalpreliq;
	}


	public void setFechatrafico(Date fechatrafico) {
		this.fechatrafico = fechatrafico;
	}


	public void setHoratrafico(Date horatrafico) {
		this.horatrafico = horatrafico;
	}


	public void setIdpersonaltrafico(int idpersonaltrafico) {
		this.idpersonaltrafico = idpersonaltrafico;
	}


	public int getIdpreliquidacion() {
		return idpreliquidacion;
	}


	public Date getFechapreliq() {
		return fechapreliq;
	}


	public Date getHorapreliq() {
		return horapreliq;
	}


	public int getIdpersonalpreliq() {
		return idpersonalpreliq;
	}


	public Date getFechatrafico() {
		return fechatrafico;
	}


	public Date getHoratrafico() {
		return horatrafico;
	}


	public int getIdpersonaltrafico() {
		return idpersonaltrafico;
	}
}
