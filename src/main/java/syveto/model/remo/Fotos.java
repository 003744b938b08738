/*
 * Holds one idfoto record with the int idmovimiento, a consecutivo counter, the text fields
 * nombre_imagen and ubicacion, and the ints tipo and estatus. Setters store values unchecked, and
 * the two String getters return "" for null.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

public class Fotos implements GenericModel {
	private int idfoto;
	private int idmovimiento;
	private int consecutivo;
	private String nombre_imagen;
	private int tipo;
	private int estatus;
	private String ubicacion;

	public Fotos() {
	
	}

	public Fotos(int idfoto) {
		this();
		this.idfoto = idfoto;
	}

	public void setIdfoto(int idfoto){
		this.idfoto = idfoto;
	}

	public void setIdmovimiento(int idmovimiento){
		this.idmovimiento = idmovimiento;
	}

	/**
	 * consecutivo is stored as given; no ordering or uniqueness per idmovimiento is enforced here.
	 */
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

	/**
	 * A null nombre_imagen reads back as "", so callers get a usable String even before
	 * setNombre_imagen runs.
	 */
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
