/*
 * Holds one record as mutable state: an int id, a text value and four Date fields, read and
 * written directly through getters and setters. Fields never set stay 0 or null. No call order is
 * needed.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipos_checklist implements GenericModel{
	private int	id_tipo_checklist;
	private String	tipo_checklist;
	private Date	fecha_alta;
	private Date	hora_alta;
	private Date	fechamod;
	private Date	horamod;

	
	public Tipos_checklist(){

	}
	public Tipos_checklist(int id_tipo_checklist){
		this();
		this.id_tipo_checklist=id_tipo_checklist;
	}
	public void setId_tipo_checklist(int id_tipo_checklist) {
		this.id_tipo_checklist = id_tipo_checklist;
	}
	public void setTipo_checklist(String tipo_checklist) {
		this.tipo_checklist = tipo_checklist;
	}
	public void setFecha_alta(Date fecha_alta) {
		this.fecha_alta = fecha_alta;
	}
	public void setHora_alta(Date hora_alta) {
		this.hora_alta = hora_alta;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	public int getId_tipo_checklist() {
		return this.id_tipo_checklist;
	}
	public String getTipo_checklist() {
		// Null text reads back as "", but the four Date getters still return null when their
		// setters have not run.
		if(tipo_checklist==null) return "";
		return this.tipo_checklist;
	}
	public Date getFecha_alta() {
		return this.fecha_alta;
	}
	public Date getHora_alta() {
		return this.hora_alta;
	}
	public Date getFechamod() {
		return this.fechamod;
	}
	public Date getHoramod() {
		return this.horamod;
	}

	
}
