/*
 * Holds one catalogue row as a bean: an int id set by the one-argument constructor, a nombre and a
 * descripcion that read back as "" when null, four further int fields, an id_personal and a
 * fecha_mod Date, all stored without checks.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_requerimientos_vacios implements GenericModel {
	private int id;
	private String nombre;
	private String descripcion;
	private int estatus;
	/**
	 * aplica_requerimiento and aplica_desplazamiento are plain ints with no restriction to 0 or 1;
	 * any int is stored and returned as given, and an unset one reads as 0.
	 */
	private int aplica_requerimiento;
	private int aplica_desplazamiento;
	private int id_catalogo_viaje;
	private int id_personal;
	private Date fecha_mod;

	public Catalogo_requerimientos_vacios() {
	}

	/**
	 * Example: new Catalogo_requerimientos_vacios(4) gives getId() 4, getNombre() "",
	 * getDescripcion() "", getId_catalogo_viaje() 0 and getFecha_mod() null.
	 */
	public Catalogo_requerimientos_vacios(int id) {
		this();
		this.id = id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setAplica_requerimiento(int aplica_requerimiento) {
		this.aplica_requerimiento = aplica_requerimiento;
	}

	public void setAplica_desplazamiento(int aplica_desplazamiento) {
		this.aplica_desplazamiento = aplica_desplazamiento;
	}

	public void setId_catalogo_viaje(int id_catalogo_viaje) {
		this.id_catalogo_viaje = id_catalogo_viaje;
	}

	public void setId_personal(int id_personal) {
		this.id_personal = id_personal;
	}

	public void setFecha_mod(Date fecha_mod) {
		this.fecha_mod = fecha_mod;
	}

	public int getId() {
		return this.id;
	}

	public String getNombre() {
		if (this.nombre == null)
			return "";
		return this.nombre;
	}

	public String getDescripcion() {
		if (this.descripcion == null)
			return "";
		return this.descripcion;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public int getAplica_requerimiento() {
		return this.aplica_requerimiento;
	}

	public int getAplica_desplazamiento() {
		return this.aplica_desplazamiento;
	}

	public int getId_catalogo_viaje() {
		return this.id_catalogo_viaje;
	}

	public int getId_personal() {
		return this.id_personal;
	}

	public Date getFecha_mod() {
		return this.fecha_mod;
	}
}
