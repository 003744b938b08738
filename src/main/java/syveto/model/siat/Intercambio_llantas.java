/*
 * Describes one exchange between the ids idllanta1 and idllanta2 on a unit of a given type, tied
 * to an idporinspeccionar record, with an orden number, the staff id, and the change date and time
 * as separate Date values. Values are stored as given: nothing here requires the two ids to differ
 * or orden to take any particular range.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Intercambio_llantas implements GenericModel {
	private int idintercambio; 
	private int idporinspeccionar; 
	private int idunidad; 
	private int idtipounidad; 
	private int idllanta1; 
	private int idllanta2; 
	private int orden; 
	private int idpersonal; 
	private java.util.Date fechamod; 
	private java.util.Date horamod; 
	
	public Intercambio_llantas() {
	}

	/**
	 * Only idintercambio is set, so new Intercambio_llantas(12) leaves both idllanta fields and
	 * orden at 0 and fechamod and horamod null.
	 */
	public Intercambio_llantas(int idintercambio) {
		this();
		this.idintercambio = idintercambio;
	}

	public void setIdintercambio(int idintercambio){
		this.idintercambio = idintercambio;
	}

	public void setIdporinspeccionar(int idporinspeccionar){
		this.idporinspeccionar = idporinspeccionar;
	}

	public void setIdunidad(int idunidad){
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}

	public void setIdllanta1(int idllanta1){
		this.idllanta1 = idllanta1;
	}

	public void setIdllanta2(int idllanta2){
		this.idllanta2 = idllanta2;
	}

	public void setOrden(int orden){
		this.orden = orden;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	/**
	 * Keeps the caller's Date reference rather than a copy, so later changes to that object also
	 * show through getFechamod. The same holds for setHoramod.
	 */
	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}

	public int getIdintercambio(){
		return this.idintercambio;
	}

	public int getIdporinspeccionar(){
		return this.idporinspeccionar;
	}

	public int getIdunidad(){
		return this.idunidad;
	}

	public int getIdtipounidad(){
		return this.idtipounidad;
	}

	public int getIdllanta1(){
		return this.idllanta1;
	}

	public int getIdllanta2(){
		return this.idllanta2;
	}

	public int getOrden(){
		return this.orden;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public java.util.Date getFechamod(){
		return this.fechamod;
	}

	public java.util.Date getHoramod(){
		return this.horamod;
	}
}
