/*
 * Carries one Catalogo_puesto row: an int key, a nombre, the int columns estatus and
 * estatus_personalcallcenter, idpersonal, and two Date values. Setters store values as given and
 * getters return them, except that getNombre swaps null for an empty string.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_puesto implements GenericModel
	{
	/**
	 * Only the int constructor presets this key; after new Catalogo_puesto() it reads 0 until
	 * setIdcatalogo_puesto runs.
	 */
	private int idcatalogo_puesto;
	private String nombre;
	private int estatus;
	private int estatus_personalcallcenter;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	/** constructor */
	public Catalogo_puesto()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: idcatalogo_puesto
	 */
	public Catalogo_puesto(int idcatalogo_puesto)
		{
		this();
		this.idcatalogo_puesto = idcatalogo_puesto;
		}
	
	/** mutators */
	public void setIdcatalogo_puesto(int idcatalogo_puesto) { this.idcatalogo_puesto = idcatalogo_puesto; }
	public void setNombre(String nombre) { this.nombre = nombre; }
	public void setEstatus(int estatus) { this.estatus = estatus; }
	public void setEstatus_personalcallcenter(int estatus_personalcallcenter) { this.estatus_personalcallcenter = estatus_personalcallcenter; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	
	/** accessors */
	public int getIdcatalogo_puesto() { return idcatalogo_puesto; }
	public String getNombre() { return (nombre == null)? "" : nombre; }
	public int getEstatus() { return estatus; }
	/**
	 * Returns the raw int with no range check; an unset value reads as 0, the same as the int
	 * default.
	 */
	public int getEstatus_personalcallcenter() { return estatus_personalcallcenter; }
	public int getIdpersonal() { return idpersonal; }
	public Date getFechamod() { return fechamod; }
	public Date getHoramod() { return horamod; }
	
	}
