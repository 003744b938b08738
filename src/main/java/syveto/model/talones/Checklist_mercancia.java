/*
 * Describes a single mercancia checklist entry, identified by id_mercancia and linked to
 * cla_talon, unidad and destino, with audit fields for creation and modification. It is a mutable
 * GenericModel bean filled in through setters after construction. The String getters never return
 * null, while the four Date getters return the stored Date reference or null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Checklist_mercancia implements GenericModel {
	
	public Checklist_mercancia() {};
	
	/**
	 * Sets only id_mercancia. The int fields keep the value 0 and the Strings and Dates keep null
	 * until their setters run, so estatus reads 0 on a new instance.
	 */
	public Checklist_mercancia(int id_mercancia) {
		this();
		
		this.id_mercancia = id_mercancia;
	};
	
	
	
	
	// PROPIEDADES DE LA TABLA
	
	private int id_mercancia;
	private int id_tipo_mercancia;
	private String cla_talon;
	private int unidad;
	private String destino;
	private String observaciones;
	private String inventario;
	private int id_personal;
	/**
	 * The date and time of the creation and of the last change are kept in four separate Date
	 * fields. Nothing here keeps the date and time fields in step with each other.
	 */
	private Date fecha_alta;
	private Date hora_alta;
	private Date fechamod;
	private Date horamod;
	private int estatus;
	
	
	
	
	// SETTERS
	
	public void setId_mercancia(int id_mercancia) {
		this.id_mercancia = id_mercancia;
	}
	public void setId_tipo_mercancia(int id_tipo_mercancia) {
		this.id_tipo_mercancia = id_tipo_mercancia;
	}
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}
	public void setUnidad(int unidad) {
		this.unidad = unidad;
	}
	public void setDestino(String destino) {
		this.destino = destino;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public void setInventario(String inventario) {
		this.inventario = inventario;
	}
	public void setId_personal(int id_personal) {
		this.id_personal = id_personal;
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
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	
	
	
	
	// GETTERS
	
	public int getId_mercancia() {
		return this.id_mercancia;
	}
	
	public int getId_tipo_mercancia() {
		return this.id_tipo_mercancia;
	}
	
	/**
	 * Returns "" for a null cla_talon. getDestino, getObservaciones and getInventario follow the
	 * same rule.
	 */
	public String getCla_talon() {
		if(this.cla_talon == null)
			return "";
		return this.cla_talon;
	}
	
	public int getUnidad() {
		return this.unidad;
	}
	
	public String getDestino() {
		if(this.destino == null)
			return "";
		return this.destino;
	}
	
	public String getObservaciones() {
		if(this.observaciones == null)
			return "";
		return this.observaciones;
	}
	
	public String getInventario() {
		if(this.inventario == null)
			return "";
		return this.inventario;
	}
	
	public int getId_personal() {
		return this.id_personal;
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
	
	public int getEstatus() {
		return this.estatus;
	}
}
