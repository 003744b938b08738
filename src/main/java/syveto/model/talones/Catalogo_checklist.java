/*
 * Holds one row keyed by id_catalogo_checklist, with nombre, an int id_tipo_checklist and four
 * Date values: fecha_alta, hora_alta, fechamod and horamod. It implements GenericModel and stores
 * what the setters receive without checks. The one-argument constructor sets only the id.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_checklist implements GenericModel {
	private int id_catalogo_checklist;
	private String nombre;
	private Date fecha_alta;
	private Date hora_alta;
	private Date fechamod;
	private Date horamod;
	/**
	 * Neither constructor sets this field, so it starts at 0. A record that skips
	 * setId_tipo_checklist carries 0 here.
	 */
	private int id_tipo_checklist;

	public Catalogo_checklist() {
	}

	public Catalogo_checklist(int id_catalogo_checklist) {
		this();
		this.id_catalogo_checklist = id_catalogo_checklist;
	}

	public void setId_catalogo_checklist(int id_catalogo_checklist) {
		this.id_catalogo_checklist = id_catalogo_checklist;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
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

	public void setId_tipo_checklist(int id_tipo_checklist) {
		this.id_tipo_checklist = id_tipo_checklist;
	}

	// getters
	public int getId_catalogo_checklist() {
		return this.id_catalogo_checklist;
	}

	/**
	 * nombre returns "" in place of null, while the Date getters return null when unset.
	 */
	public String getNombre() {
		if (this.nombre == null)
			return "";
		return this.nombre;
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

	public int getId_tipo_checklist() {
		return this.id_tipo_checklist;
	}

}
