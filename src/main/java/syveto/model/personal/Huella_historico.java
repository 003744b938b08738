/*
 * Mutable GenericModel bean with the same capturo, fecha, hora and sinhuella fields as Huella. It
 * is keyed by idhuella_historico and idpersonal and has no huella or tipou field.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Huella_historico implements GenericModel{
	
	private int idhuella_historico;
	private int idpersonal;
	private int capturo;
	/**
	 * fecha and hora are separate Date objects; nothing joins them into one instant, so each is
	 * set and read on its own.
	 */
	private Date fecha;
	private Date hora;
	private int sinhuella;

	public Huella_historico() {
	}

	/**
	 * Both arguments are int, so passing idpersonal first compiles and stores the two values under
	 * swapped fields.
	 */
	public Huella_historico(int idhuella_historico,int idpersonal) {
		this();
		this.idhuella_historico = idhuella_historico;
		this.idpersonal = idpersonal;
	}

	//setters...................
	public void setIdhuella_historico(int idhuella_historico) {
		this.idhuella_historico = idhuella_historico;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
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
	public int getIdhuella_historico() {
		return this.idhuella_historico;
	}

	public int getIdpersonal() {
		return this.idpersonal;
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
