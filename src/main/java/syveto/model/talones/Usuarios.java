/*
 * Holds one user row keyed by the idpersonal and idprograma pair, filled through setters and read
 * back unchanged, except that a null password reads as an empty string. status, ensistema and
 * esadmon are plain ints with no range check, and the activity values are separate date and time
 * Date fields.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Usuarios implements GenericModel{

	private int idpersonal;
	private int idprograma;
	/**
	 * Stored and returned exactly as set. Only null is altered, to "" on read, so an unset
	 * password and an empty one look the same to callers.
	 */
	private String password;
	private Date fechapass;
	private int status;
	private int ensistema;
	private int esadmon;
	private Date fechaactivo;
	private Date horaactivo;


	public Usuarios() {}

	/**
	 * Sets only the key pair; the other fields stay 0 or null until their setters run.
	 */
	public Usuarios(int idpersonal, int idprograma) {
		this();
		this.idpersonal = idpersonal;
		this.idprograma = idprograma;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setIdprograma(int idprograma) {
		this.idprograma = idprograma;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setFechapass(Date fechapass) {
		this.fechapass = fechapass;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setEnsistema(int ensistema) {
		this.ensistema = ensistema;
	}
	public void setEsadmon(int esadmon) {
		this.esadmon = esadmon;
	}
	public void setFechaactivo(Date fechaactivo) {
		this.fechaactivo = fechaactivo;
	}
	public void setHoraactivo(Date horaactivo) {
		this.horaactivo = horaactivo;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public int getIdprograma(){
		return idprograma;
	}
	public String getPassword(){
		if(password==null)
			return "";
		return password;
	}
	public Date getFechapass(){
		return fechapass;
	}
	public int getStatus(){
		return status;
	}
	public int getEnsistema(){
		return ensistema;
	}
	public int getEsadmon(){
		return esadmon;
	}
	public Date getFechaactivo(){
		return fechaactivo;
	}
	public Date getHoraactivo(){
		return horaactivo;
	}

}
