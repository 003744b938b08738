/*
 * Holds five values, an own id, id_asignacion, id_adicional, id_personal and fecha_mod, each with
 * a setter and getter that pass the value through unchanged. It implements GenericModel. Only
 * fecha_mod can be null, because the rest are ints that default to 0.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignacion_es_dedicado implements GenericModel {
	private int id;
	private int id_asignacion;
	private int id_adicional;
	private int id_personal;
	private Date fecha_mod;
	
	/* constructor */
	public Asignacion_es_dedicado() {
		super();
	}
	
	/**
	 * Sets id alone, so the other ints read 0 and fecha_mod reads null until set.
	 */
	public Asignacion_es_dedicado(int id) {
		this();
		this.id = id;
	}
	
	/* setters and getters */
	//setters
	public void setId(int id) {
		this.id = id;
	}
	public void setId_asignacion(int id_asignacion) {
		this.id_asignacion = id_asignacion;
	}
	public void setId_adicional(int id_adicional) {
		this.id_adicional = id_adicional;
	}
	public void setId_personal(int id_personal) {
		this.id_personal = id_personal;
	}
	public void setFecha_mod(Date fecha_mod) {
		this.fecha_mod = fecha_mod;
	}
	//getters
	public int getId() {
		return id;
	}
	public int getId_asignacion() {
		return id_asignacion;
	}
	public int getId_adicional() {
		return id_adicional;
	}
	public int getId_personal() {
		return id_personal;
	}
	public Date getFecha_mod() {
		return fecha_mod;
	}
}
