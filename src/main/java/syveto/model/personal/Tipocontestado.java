/*
 * Holds a named type record with a description, an int status, a personal id and a separate
 * modification date and time. It is a mutable bean with a no-argument constructor and a key-only
 * constructor. Setters store values as given. getNombre and getDescripcion map null to "", whereas
 * fechamod and horamod come back null if never set.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase tipocontestado
 */
public class Tipocontestado implements GenericModel{
	
	private int idtipocontestado;
	private String nombre;
	private String descripcion;
	private int estatus;
	/**
	 * A plain int with no link to a Personal object here; it reads as 0 if never set.
	 */
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	/*
	 * Constructores
	 */
	public Tipocontestado(){}
	public Tipocontestado(int idtipocontestado){
		this();
		this.idtipocontestado = idtipocontestado;
	}
	
	/*
	 * Setters de la clase
	 */
	public void setIdtipocontestado(int idtipocontestado) {
		this.idtipocontestado = idtipocontestado;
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
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	public int getIdtipocontestado() {
		return idtipocontestado;
	}
	public String getNombre() {
		if(nombre==null)
			return "";
		return nombre;
	}
	public String getDescripcion() {
		if(descripcion==null)
			return "";
		return descripcion;
	}
	public int getEstatus() {
		return estatus;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}
	
}
