package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Tipostarifa
 * Clase que define los campos de la tabla tipostarifa en
 * la base de datos de Clientes
 */
public class Tipostarifa implements GenericModel {

	private int idtipotarifa;
	private String nombre;
	/**
	 * Spelled estauts in the field and in both accessors. Code that finds the accessors by name
	 * must use this spelling.
	 */
	private int estauts;
	private Date fechamod;
	private Date horamod;

	/*
	 * constructor default
	 */
	public Tipostarifa() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param idtipotarifa PK
	 */
	public Tipostarifa(int idtipotarifa) {
		// Default constructor first, then the key.
		this();
		this.idtipotarifa = idtipotarifa;
	}

	/*
	 * setter para idtipotarifa
	 * @param idtipotarifa
	 */
	public void setIdtipotarifa(int idtipotarifa){
		this.idtipotarifa = idtipotarifa;
	}

	/*
	 * setter para nombre
	 * @param nombre
	 */
	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	/*
	 * setter para estauts
	 * @param estauts
	 */
	public void setEstauts(int estauts){
		this.estauts = estauts;
	}

	/*
	 * setter para fechamod
	 * @param fechamod
	 */
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	/*
	 * setter para horamod
	 * @param horamod
	 */
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}


	/*
	 * getter para idtipotarifa
	 * @return idtipotarifa
	 */
	public int getIdtipotarifa(){
		return this.idtipotarifa;
	}

	/*
	 * getter para nombre
	 * @return nombre
	 */
	public String getNombre(){
		if(this.nombre == null){
			return "";
		}
		return this.nombre;
	}

	/*
	 * getter para estauts
	 * @return estauts
	 */
	public int getEstauts(){
		return this.estauts;
	}

	/*
	 * getter para fechamod
	 * @return fechamod
	 */
	public Date getFechamod(){
		// Returned as stored, and null until set.
		return this.fechamod;
	}

	/*
	 * getter para horamod
	 * @return horamod
	 */
	public Date getHoramod(){
		return this.horamod;
	}


}
