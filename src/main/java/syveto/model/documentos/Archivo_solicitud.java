/*
 * Describes one stored file as a mutable bean implementing GenericModel, keyed by
 * id_archivo_solicitud and linked by id_solicitud and id_extension_archivo. Fields are set one by
 * one through setters with no checks, and the one-argument constructor fills only the key. Getters
 * for nombre and ruta return "" instead of null; the four Date getters return null when unset.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Archivo_solicitud implements GenericModel {

	private int id_archivo_solicitud;
	private String nombre;
	private String ruta;
	private Date fecha_alta;
	private Date hora_alta;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_solicitud;
	/**
	 * Kept as a long while the id fields are int, so sizes beyond the int range, such as
	 * 3,000,000,000, still fit.
	 */
	private long peso_archivo;
	private int id_extension_archivo;

	public Archivo_solicitud() {}

	/**
	 * Chains to the empty constructor and sets only the key; id_solicitud and id_extension_archivo
	 * stay 0 until set.
	 */
	public Archivo_solicitud(int id_archivo_solicitud) {
		this();
		this.id_archivo_solicitud = id_archivo_solicitud;
	}

	public void setId_archivo_solicitud(int id_archivo_solicitud) {this.id_archivo_solicitud = id_archivo_solicitud;}
	public void setNombre(String nombre) {this.nombre = nombre;}
	public void setRuta(String ruta) {this.ruta = ruta;}
	public void setFecha_alta(Date fecha_alta) {this.fecha_alta = fecha_alta;}
	public void setHora_alta(Date hora_alta) {this.hora_alta = hora_alta;}
	public void setFecha_mod(Date fecha_mod) {this.fecha_mod = fecha_mod;}
	public void setHora_mod(Date hora_mod) {this.hora_mod = hora_mod;}
	public void setId_solicitud(int id_solicitud) {this.id_solicitud = id_solicitud;}
	public void setPeso_archivo(long peso_archivo) {this.peso_archivo = peso_archivo;}
	public void setId_extension_archivo(int id_extension_archivo) {this.id_extension_archivo = id_extension_archivo;}

	public int getId_archivo_solicitud() {return this.id_archivo_solicitud;}
	/**
	 * Returns "" for a null nombre; getRuta below applies the same rule to ruta.
	 */
	public String getNombre() {
		if (this.nombre == null)
			return "";
		return this.nombre;
	}
	public String getRuta() {
		if (this.ruta == null)
			return "";
		return this.ruta;
	}
	/**
	 * Creation and modification are each split into a date field and a time field; any of the four
	 * is null until its setter runs.
	 */
	public Date getFecha_alta() {return this.fecha_alta;}
	public Date getHora_alta() {return this.hora_alta;}
	public Date getFecha_mod() {return this.fecha_mod;}
	public Date getHora_mod() {return this.hora_mod;}
	public int getId_solicitud() {return this.id_solicitud;}
	public long getPeso_archivo() {return this.peso_archivo;}
	public int getId_extension_archivo() {
		return this.id_extension_archivo;
	}
}
