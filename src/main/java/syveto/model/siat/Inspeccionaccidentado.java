/*
 * Holds one record linking an idporinspeccionar entry to an inspection, a unit and its unit type,
 * with an int accidentado value and the last change stored as separate date and time Date fields.
 * It only stores and returns what it is given and checks nothing.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Inspeccionaccidentado implements GenericModel {
	private int idporinspeccionar; 
	private int idinspeccion; 
	private int idunidad; 
	private int idtipounidad; 
	private int accidentado; 
	private java.util.Date fechamod; 
	private java.util.Date horamod; 
	
	/**
	 * Leaves every int field at 0 and both Date fields null until the setters run.
	 */
	public Inspeccionaccidentado() {
	}

	/**
	 * Chains to the empty constructor and then sets only the key, so new Inspeccionaccidentado(7)
	 * gives idporinspeccionar 7, the other ints 0 and both dates null.
	 */
	public Inspeccionaccidentado(int idporinspeccionar) {
		this();
		this.idporinspeccionar = idporinspeccionar;
	}

	public void setIdporinspeccionar(int idporinspeccionar){
		this.idporinspeccionar = idporinspeccionar;
	}

	public void setIdinspeccion(int idinspeccion){
		this.idinspeccion = idinspeccion;
	}

	public void setIdunidad(int idunidad){
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}

	public void setAccidentado(int accidentado){
		this.accidentado = accidentado;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}

	public int getIdporinspeccionar(){
		return this.idporinspeccionar;
	}

	public int getIdinspeccion(){
		return this.idinspeccion;
	}

	public int getIdunidad(){
		return this.idunidad;
	}

	public int getIdtipounidad(){
		return this.idtipounidad;
	}

	public int getAccidentado(){
		return this.accidentado;
	}

	public java.util.Date getFechamod(){
		return this.fechamod;
	}

	public java.util.Date getHoramod(){
		return this.horamod;
	}
}
