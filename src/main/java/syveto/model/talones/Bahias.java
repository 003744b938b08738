/*
 * Stores one record as fields set through setters and read back through getters: idbahia, an
 * idcortina, the name nombrebahia, the int values ocurre and estatus_bahia, an idpersonal and the
 * fechamod and horamod Dates. Only nombrebahia gets a null guard in its getter.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Bahias implements GenericModel {
	public Bahias() {
		super();
	}

	/**
	 * Sets idbahia alone; idcortina, ocurre, estatus_bahia and idpersonal stay 0 and both Dates
	 * stay null.
	 */
	public Bahias(int idbahia) {
		this();
		this.idbahia = idbahia;
	}

	private int idbahia;

	/* Setter */
	public void setIdbahia(int idbahia) {
		this.idbahia = idbahia;
	}

	private int idcortina;

	/* Setter */
	public void setIdcortina(int idcortina) {
		this.idcortina = idcortina;
	}

	private String nombrebahia;

	/* Setter */
	public void setNombrebahia(String nombrebahia) {
		this.nombrebahia = nombrebahia;
	}

	private int ocurre;

	/* Setter */
	public void setOcurre(int ocurre) {
		this.ocurre = ocurre;
	}

	private int estatus_bahia;

	/* Setter */
	public void setEstatus_bahia(int estatus_bahia) {
		this.estatus_bahia = estatus_bahia;
	}

	private int idpersonal;

	/* Setter */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	private Date fechamod;

	/* Setter */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	private Date horamod;

	/* Setter */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/* Public or protected GETTER for all fields */

	public int getIdbahia() {
		return idbahia;
	}

	public int getIdcortina() {
		return idcortina;
	}

	public String getNombrebahia() {
		// A null name reads as "", so callers can concatenate or compare it without a null check.
		return nombrebahia == null ? "" : nombrebahia;
	}

	public int getOcurre() {
		return ocurre;
	}

	public int getEstatus_bahia() {
		return estatus_bahia;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

}
