/*
 * Holds one record in six private fields through plain setters and getters. No field is a String,
 * so no getter substitutes a value for null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidadorigeninspeccion implements GenericModel {
    private int idinspeccion;
	private int idllanta;
	private int unidad;
	private int tipounidad;
	private Date fecha;
	private Date hora;

    public Unidadorigeninspeccion() {
    }
	
	/**
	 * Sets idinspeccion, idllanta, fecha and hora. Unidad and tipounidad stay 0 until set.
	 * Tipounidad lacks the id prefix that idtipounidad carries in the sibling classes.
	 */
	public Unidadorigeninspeccion(int idinspeccion, int idllanta, Date fecha, Date hora){
		this();
		this.idinspeccion = idinspeccion;
		this.idllanta = idllanta;
		this.fecha = fecha;
		this.hora = hora;
	}
	
	public void setIdinspeccion(int idinspeccion){
	   this.idinspeccion = idinspeccion;
	}

	public void setIdllanta(int idllanta){
	   this.idllanta = idllanta;
	}

	public void setUnidad(int unidad){
	   this.unidad = unidad;
	}

	public void setTipounidad(int tipounidad){
	   this.tipounidad = tipounidad;
	}

	public void setFecha(Date fecha){
	   this.fecha = fecha;
	}

	public void setHora(Date hora){
	   this.hora = hora;
	}

	public int getIdinspeccion(){
		return this.idinspeccion;
	}

	public int getIdllanta(){
		return this.idllanta;
	}

	public int getUnidad(){
		return this.unidad;
	}

	public int getTipounidad(){
		return this.tipounidad;
	}

	public Date getFecha(){
		return this.fecha;
	}

	public Date getHora(){
		return this.hora;
	}

} // :~ END Unidadorigeninspeccion
