/*
 * Records one change under the key historico_remplazo_archivo as a mutable bean implementing
 * GenericModel. For an id_solicitud and version_solicitud, it pairs previous and current values of
 * a count and a document name. Each field is set separately through its setter with no checks, and
 * the one-argument constructor fills only the key. Name getters return "" for null; Date getters
 * return null when unset.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_remplazo_archivo implements GenericModel {

	/**
	 * This key field shares the class's name; it is the value the one-argument constructor sets.
	 */
	private int historico_remplazo_archivo;
	private int id_solicitud;
	private int version_solicitud;
	/**
	 * cantidad_anterior and cantidad_actual are stored independently. Nothing derives one from the
	 * other or compares them, so callers keep both consistent.
	 */
	private int cantidad_anterior;
	private int cantidad_actual;
	private String nombre_doc_anterior;
	private String nombre_doc_actual;
	private Date fecha_mod;
	private Date hora_mod;

	public Historico_remplazo_archivo() {}

	public Historico_remplazo_archivo(int historico_remplazo_archivo) {
		this();
		this.historico_remplazo_archivo = historico_remplazo_archivo;
	}

	public void setHistorico_remplazo_archivo(int historico_remplazo_archivo) {this.historico_remplazo_archivo = historico_remplazo_archivo;}
	public void setId_solicitud(int id_solicitud) {this.id_solicitud = id_solicitud;}
	public void setVersion_solicitud(int version_solicitud) {this.version_solicitud = version_solicitud;}
	public void setCantidad_anterior(int cantidad_anterior) {this.cantidad_anterior = cantidad_anterior;}
	public void setCantidad_actual(int cantidad_actual) {this.cantidad_actual = cantidad_actual;}
	public void setNombre_doc_anterior(String nombre_doc_anterior) {this.nombre_doc_anterior = nombre_doc_anterior;}
	public void setNombre_doc_actual(String nombre_doc_actual) {this.nombre_doc_actual = nombre_doc_actual;}
	public void setFecha_mod(Date fecha_mod) {this.fecha_mod = fecha_mod;}
	public void setHora_mod(Date hora_mod) {this.hora_mod = hora_mod;}

	public int getHistorico_remplazo_archivo() {return this.historico_remplazo_archivo;}
	public int getId_solicitud() {return this.id_solicitud;}
	public int getVersion_solicitud() {return this.version_solicitud;}
	public int getCantidad_anterior() {return this.cantidad_anterior;}
	public int getCantidad_actual() {return this.cantidad_actual;}
	/**
	 * Returns "" for a null nombre_doc_anterior; getNombre_doc_actual below does the same, so an
	 * unset name and an empty name look alike.
	 */
	public String getNombre_doc_anterior() {
		if (this.nombre_doc_anterior == null)
			return "";
		return this.nombre_doc_anterior;
	}
	public String getNombre_doc_actual() {
		if (this.nombre_doc_actual == null)
			return "";
		return this.nombre_doc_actual;
	}
	public Date getFecha_mod() {return this.fecha_mod;}
	/**
	 * Returns the stored reference, which is null until setHora_mod is called.
	 */
	public Date getHora_mod() {
		return this.hora_mod;
	}
}
