/*
 * Holds one token record: its number, a device serial, creation and use dates, and a status.
 * Unlike the other records here it uses java.sql.Date, and its String getters return null when
 * unset rather than "".
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.sql.Date;

public class Token implements GenericModel{
	private int idtoken;
	private String numerotoken;
	private String dispositivonumeroserie;
	/**
	 * Both dates are java.sql.Date, so a plain java.util.Date cannot be passed to their setters
	 * without conversion; both are null until set.
	 */
	private Date fechacreacion;
	private Date fechauso;	
	private int estatustoken;
	
	public Token(){
		super();
	}
	
	public Token(int id_token){
		this();
		idtoken = id_token;
	}

	public int getIdtoken() {
		return idtoken;
	}

	public void setIdtoken(int idtoken) {
		this.idtoken = idtoken;
	}

	/**
	 * Returns the field as stored, null included, so callers must check for null before using it.
	 */
	public String getNumerotoken() {
		return numerotoken;
	}

	public void setNumerotoken(String numerotoken) {
		this.numerotoken = numerotoken;
	}

	public String getDispositivonumeroserie() {
		return dispositivonumeroserie;
	}

	public void setDispositivonumeroserie(String dispositivonumeroserie) {
		this.dispositivonumeroserie = dispositivonumeroserie;
	}

	public Date getFechacreacion() {
		return fechacreacion;
	}

	public void setFechacreacion(Date fechacreacion) {
		this.fechacreacion = fechacreacion;
	}

	public Date getFechauso() {
		return fechauso;
	}

	public void setFechauso(Date fechauso) {
		this.fechauso = fechauso;
	}

	public int getEstatustoken() {
		return estatustoken;
	}

	public void setEstatustoken(int estatustoken) {
		this.estatustoken = estatustoken;
	}
	
	
}
