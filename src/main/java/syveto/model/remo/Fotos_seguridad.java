/*
 * Has the same fields and behaviour as Fotos but is a separate class, so a change to one does not
 * carry over to the other. Values must be copied field by field between them. Setters store values
 * as given, and String getters return "" for null.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

public class Fotos_seguridad implements GenericModel {
	private int idfoto;
	private int idmovimiento;
	private int consecutivo;
	private String nombre_imagen;
	private int tipo;
	private int estatus;
	private String ubicacion;

	public Fotos_seguridad() {
	
	}

	/**
	 * Sets idfoto after the empty constructor; tipo, estatus, consecutivo and idmovimiento stay 0.
	 */
	public Fotos_seguridad(int idfoto) {
		this();
		this.idfoto = idfoto;
	}

	public void setIdfoto(int idfoto){
		this.idfoto = idfoto;
	}

	public void setIdmovimiento(int idmovimiento){
		this.idmovimiento = idmovimiento;
	}

	public void setConsecutivo(int consecutivo){
		this.consecutivo = consecutivo;
	}

	public void setNombre_imagen(String nombre_imagen){
		this.nombre_imagen = nombre_imagen;
	}

	public void setTipo(int tipo){
		this.tipo = tipo;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public void setUbicacion(String ubicacion){
		this.ubicacion = ubicacion;
	}

	public int getIdfoto(){
		return idfoto;
	}

	public int getIdmovimiento(){
		return idmovimiento;
	}

	public int getConsecutivo(){
		return consecutivo;
	}

	public String getNombre_imagen(){
		if(nombre_imagen == null)
			return "";
		return nombre_imagen;
	}

	public int getTipo(){
		return tipo;
	}

	public int getEstatus(){
		return estatus;
	}

	public String getUbicacion(){
		if(ubicacion == null)
			return "";
		return ubicacion;
	}

}
