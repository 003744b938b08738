/*
 * Links a String id_depto to an int id_tipo_solicitud_proceso under the key
 * id_depto_tipo_solicitud_proceso, as a mutable bean implementing GenericModel. All fields are set
 * through setters without checks. The one-argument constructor fills only the key.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Depto_tipo_solicitud_proceso implements GenericModel {

	private int id_depto_tipo_solicitud_proceso;
	/**
	 * Unlike the int ids here, this id is a String, so its getter returns "" rather than null when
	 * it was never set.
	 */
	private String id_depto;
	private int estatus;
	private int id_personal_mod;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_tipo_solicitud_proceso;

	public Depto_tipo_solicitud_proceso() {}

	/**
	 * Only the key is assigned; id_depto stays null (read back as "") and the int fields stay 0.
	 */
	public Depto_tipo_solicitud_proceso(int id_depto_tipo_solicitud_proceso) {
		this();
		this.id_depto_tipo_solicitud_proceso = id_depto_tipo_solicitud_proceso;
	}

	public void setId_depto_tipo_solicitud_proceso(int id_depto_tipo_solicitud_proceso) {this.id_depto_tipo_solicitud_proceso = id_depto_tipo_solicitud_proceso;}
	public void setId_depto(String id_depto) {this.id_depto = id_depto;}
	public void setEstatus(int estatus) {this.estatus = estatus;}
	public void setId_personal_mod(int id_personal_mod) {this.id_personal_mod = id_personal_mod;}
	public void setFecha_mod(Date fecha_mod) {this.fecha_mod = fecha_mod;}
	public void setHora_mod(Date hora_mod) {this.hora_mod = hora_mod;}
	public void setId_tipo_solicitud_proceso(int id_tipo_solicitud_proceso) {this.id_tipo_solicitud_proceso = id_tipo_solicitud_proceso;}

	public int getId_depto_tipo_solicitud_proceso() {return this.id_depto_tipo_solicitud_proceso;}
	public String getId_depto() {
		if (this.id_depto == null)
			return "";
		return this.id_depto;
	}
	public int getEstatus() {return this.estatus;}
	public int getId_personal_mod() {return this.id_personal_mod;}
	public Date getFecha_mod() {return this.fecha_mod;}
	public Date getHora_mod() {return this.hora_mod;}
	public int getId_tipo_solicitud_proceso() {return this.id_tipo_solicitud_proceso;}
}
