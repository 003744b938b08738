/*
 * Pairs an idimpresion with an idcatalogo_viajes, both ints, and holds no other data. With the
 * no-argument constructor both stay 0 until their setters run.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Impresionbitacora_tipoviaje implements GenericModel {

	private int idimpresion;
	private int idcatalogo_viajes;

	public Impresionbitacora_tipoviaje(){
	}

	public Impresionbitacora_tipoviaje(int idimpresion, int idcatalogo_viajes){
		this();
		this.idimpresion = idimpresion;
		this.idcatalogo_viajes = idcatalogo_viajes;
	}

	public void setIdimpresion(int idimpresion){
		this.idimpresion = idimpresion;
	}

	public void setIdcatalogo_viajes(int idcatalogo_viajes){
		this.idcatalogo_viajes = idcatalogo_viajes;
	}

	public int getIdimpresion(){
		return idimpresion;
	}

	public int getIdcatalogo_viajes(){
		return idcatalogo_viajes;
	}

}
