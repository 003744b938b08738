/*
 * Links an id_motivo_rechazo to an id_tipo_solicitud_proceso under its own key, as a mutable bean
 * implementing GenericModel. Every field is an int or a Date, so no getter maps null. Unset ints
 * read 0, unset Dates read null, and the linked ids are not checked here.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivo_rechazo_tipo_solicitud_proceso implements GenericModel {

	private int id_motivo_rechazo_tipo_solicitud_proceso;
	private int id_motivo_rechazo;
	private int estatus;
	private int id_personal_mod;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_tipo_solicitud_proceso;

	public Motivo_rechazo_tipo_solicitud_proceso() {}

	/**
	 * Chains to the empty constructor and sets only the key; both linked ids and estatus start at
	 * 0 until set.
	 */
	public Motivo_rechazo_tipo_solicitud_proceso(int id_motivo_rechazo_tipo_solicitud_proceso) {
		this();
		this.id_motivo_rechazo_tipo_solicitud_proceso = id_motivo_rechazo_tipo_solicitud_proceso;
	}

	public void setId_motivo_rechazo_tipo_solicitud_proceso(int id_motivo_rechazo_tipo_solicitud_proceso) {this.id_motivo_rechazo_tipo_solicitud_proceso = id_motivo_rechazo_tipo_solicitud_proceso;}
	public void setId_motivo_rechazo(int id_motivo_rechazo) {this.id_motivo_rechazo = id_motivo_rechazo;}
	public void setEstatus(int estatus) {this.estatus = estatus;}
	public void setId_personal_mod(int id_personal_mod) {this.id_personal_mod = id_personal_mod;}
	public void setFecha_mod(Date fecha_mod) {this.fecha_mod = fecha_mod;}
	public void setHora_mod(Date hora_mod) {this.hora_mod = hora_mod;}
	public void setId_tipo_solicitud_proceso(int id_tipo_solicitud_proceso) {this.id_tipo_solicitud_proceso = id_tipo_solicitud_proceso;}

	public int getId_motivo_rechazo_tipo_solicitud_proceso() {return this.id_motivo_rechazo_tipo_solicitud_proceso;}
	public int getId_motivo_rechazo() {return this.id_motivo_rechazo;}
	public int getEstatus() {return this.estatus;}
	public int getId_personal_mod() {return this.id_personal_mod;}
	public Date getFecha_mod() {return this.fecha_mod;}
	public Date getHora_mod() {return this.hora_mod;}
	/**
	 * Returns the stored id, or 0 when setId_tipo_solicitud_proceso was never called.
	 */
	public int getId_tipo_solicitud_proceso() {
		return this.id_tipo_solicitud_proceso;
	}
}
