/*
 * Mutable GenericModel bean whose two-argument constructor fills idpersonal and tipou. huella is a
 * long, and the remaining ints and Date values are filled only by setters.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Huella implements GenericModel {
	
	private int idpersonal;
	/**
	 * huella is a primitive long, so an unset value reads as 0 rather than null and cannot be told
	 * apart from a stored 0.
	 */
	private long huella;
	private int tipou;
	private int capturo;
	private Date fecha;
	private Date hora;
	/**
	 * sinhuella is an independent int; setting it neither clears nor changes huella.
	 */
	private int sinhuella;

	public Huella() {
	}

	public Huella(int idpersonal,int tipou) {
		this();
		this.idpersonal = idpersonal;
		this.tipou = tipou;
	}

	//setters...................
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setHuella(long huella) {
		this.huella = huella;
	}

	public void setTipou(int tipou) {
		this.tipou = tipou;
	}

	public void setCapturo(int capturo) {
		this.capturo = capturo;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setSinhuella(int sinhuella) {
		this.sinhuella = sinhuella;
	}

	//getters...................
	public int getIdpersonal() {
		return this.idpersonal;
	}

	public long getHuella() {
		return this.huella;
	}

	public int getTipou() {
		return this.tipou;
	}

	public int getCapturo() {
		return this.capturo;
	}

	public Date getFecha() {
		return this.fecha;
	}

	public Date getHora() {
		return this.hora;
	}

	public int getSinhuella() {
		return this.sinhuella;
	}

}
