/*
 * Holds one record keyed by id_correo as a mutable bean implementing GenericModel, filled through
 * plain setters. Only the String field gets null handling: getCorreo returns "" when it was never
 * set.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Correo implements GenericModel {

	private int id_correo;
	private String correo;
	private int estatus;
	private int id_personal_mod;
	private Date fecha_mod;
	private Date hora_mod;

	public Correo() {}

	public Correo(int id_correo) {
		this();
		this.id_correo = id_correo;
	}

	public void setId_correo(int id_correo) {this.id_correo = id_correo;}
	public void setCorreo(String correo) {this.correo = correo;}
	public void setEstatus(int estatus) {this.estatus = estatus;}
	public void setId_personal_mod(int id_personal_mod) {this.id_personal_mod = id_personal_mod;}
	public void setFecha_mod(Date fecha_mod) {this.fecha_mod = fecha_mod;}
	public void setHora_mod(Date hora_mod) {this.hora_mod = hora_mod;}

	public int getId_correo() {return this.id_correo;}
	/**
	 * Maps a null correo to an empty string so callers need no null check.
	 */
	public String getCorreo() {
		if (this.correo == null)
			return "";
		return this.correo;
	}
	public int getEstatus() {return this.estatus;}
	public int getId_personal_mod() {return this.id_personal_mod;}
	public Date getFecha_mod() {return this.fecha_mod;}
	public Date getHora_mod() {return this.hora_mod;}
}
