/*
 * Holds one record keyed by id_motivo_rechazo with a nombre and modification data, as a mutable
 * bean implementing GenericModel. Fields are set through plain setters; getNombre returns "" when
 * nombre is null.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivo_rechazo implements GenericModel {

	private int id_motivo_rechazo;
	private String nombre;
	private int id_personal_mod;
	private Date fecha_mod;
	private Date hora_mod;

	public Motivo_rechazo() {}

	public Motivo_rechazo(int id_motivo_rechazo) {
		this();
		this.id_motivo_rechazo = id_motivo_rechazo;
	}

	public void setId_motivo_rechazo(int id_motivo_rechazo) {this.id_motivo_rechazo = id_motivo_rechazo;}
	public void setNombre(String nombre) {this.nombre = nombre;}
	public void setId_personal_mod(int id_personal_mod) {this.id_personal_mod = id_personal_mod;}
	public void setFecha_mod(Date fecha_mod) {this.fecha_mod = fecha_mod;}
	public void setHora_mod(Date hora_mod) {this.hora_mod = hora_mod;}

	public int getId_motivo_rechazo() {return this.id_motivo_rechazo;}
	/**
	 * Maps a null nombre to an empty string.
	 */
	public String getNombre() {
		if (this.nombre == null)
			return "";
		return this.nombre;
	}
	public int getId_personal_mod() {return this.id_personal_mod;}
	public Date getFecha_mod() {return this.fecha_mod;}
	public Date getHora_mod() {
		return this.hora_mod;
	}
}
