/*
 * Holds a named record with a description, an int status and the personal id, date and time of its
 * last modification. It is a mutable bean with a no-argument constructor and a key-only
 * constructor. Setters store values unchanged. getNombre and getDescripcion return "" for null,
 * while the Date getters can return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Tipo_rechazo_documento
 */
public class Tipo_rechazo_documento implements GenericModel {

	/*
	 * Atributos
	 */
	private int id_tipo_rechazo_documento;
	private String nombre;
	private String descripcion;
	private int estatus;
	private int id_personal_mod;
	/**
	 * Date and time of modification are kept in two Date fields; nothing here derives or syncs one
	 * from the other.
	 */
	private Date fecha_mod;
	private Date hora_mod;

	/*
	 * Constructores
	 */
	public Tipo_rechazo_documento() {
	}

	public Tipo_rechazo_documento(int id_tipo_rechazo_documento) {
		this();
		this.id_tipo_rechazo_documento = id_tipo_rechazo_documento;
	}

	public void setId_tipo_rechazo_documento(int id_tipo_rechazo_documento) {
		this.id_tipo_rechazo_documento = id_tipo_rechazo_documento;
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

	public void setId_personal_mod(int id_personal_mod) {
		this.id_personal_mod = id_personal_mod;
	}

	public void setFecha_mod(Date fecha_mod) {
		this.fecha_mod = fecha_mod;
	}

	public void setHora_mod(Date hora_mod) {
		this.hora_mod = hora_mod;
	}

	public int getId_tipo_rechazo_documento() {
		return id_tipo_rechazo_documento;
	}

	public String getNombre() {
		// Callers get "" instead of null, so string operations on the result do not throw a
		// NullPointerException.
		if (nombre == null)
			return "";
		return nombre;
	}

	public String getDescripcion() {
		if (descripcion == null)
			return "";
		return descripcion;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getId_personal_mod() {
		return id_personal_mod;
	}

	public Date getFecha_mod() {
		return fecha_mod;
	}

	public Date getHora_mod() {
		return hora_mod;
	}
}
