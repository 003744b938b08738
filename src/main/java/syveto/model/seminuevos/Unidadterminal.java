package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holder implementing GenericModel that pairs idparo with idterminal. Other fields stay 0 or null
 * until set.
 */
public class Unidadterminal implements GenericModel {
	private int idparo;
	private int idterminal;
	private Date fecharegistro;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Unidadterminal() {
	}

	/**
	 * @param idparo
	 * @param idterminal
	 */
	public Unidadterminal(int idparo, int idterminal) {
		// idparo comes first. Both parameters are int, so swapping the arguments still compiles.
		this();
		this.idparo=idparo;
		this.idterminal=idterminal;
	}

	/**
	 * @param idparo
	 * @param idterminal
	 * @param fecharegistro
	 * @param idpersonal
	 * @param fechamod
	 * @param horamod
	 */
	public Unidadterminal(int idparo, int idterminal, Date fecharegistro, 
							int idpersonal, Date fechamod,	Date horamod) {
		this.idparo=idparo;
		this.idterminal=idterminal;
		this.fecharegistro=fecharegistro;
		this.idpersonal=idpersonal;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idparo the idparo to set
	 */
	public void setIdparo(int idparo) {
		this.idparo = idparo;
	}

	/**
	 * @param idterminal the idterminal to set
	 */
	public void setIdterminal(int idterminal) {
		this.idterminal = idterminal;
	}

	/**
	 * @param fecharegistro the fecharegistro to set
	 */
	public void setFecharegistro(Date fecharegistro) {
		this.fecharegistro = fecharegistro;
	}

	/**
	 * @param idpersonal the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @param fechamod the fechamod to set
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	/**
	 * @param horamod the horamod to set
	 */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/**
	 * @return the idparo
	 */
	public int getIdparo() {
		return idparo;
	}

	/**
	 * @return the idterminal
	 */
	public int getIdterminal() {
		return idterminal;
	}

	/**
	 * @return the fecharegistro
	 */
	public Date getFecharegistro() {
		// Returns the stored Date object, not a copy, and null when it was never set.
		return fecharegistro;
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
