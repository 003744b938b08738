/*
 * Plain holder of three ints (its own id, idactividad and mecanico), read and written through
 * paired getters and setters with no validation.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Inspeccionactividad implements GenericModel {
	private int idinspeccionactividad; 
	private int idactividad; 
	private int mecanico; 
	
	public Inspeccionactividad() {
	}

	/**
	 * Sets only idinspeccionactividad, so idactividad and mecanico stay 0 until their setters are
	 * called.
	 */
	public Inspeccionactividad(int idinspeccionactividad) {
		this();
		this.idinspeccionactividad = idinspeccionactividad;
	}

	public void setIdinspeccionactividad(int idinspeccionactividad){
		this.idinspeccionactividad = idinspeccionactividad;
	}

	public void setIdactividad(int idactividad){
		this.idactividad = idactividad;
	}

	public void setMecanico(int mecanico){
		this.mecanico = mecanico;
	}

	public int getIdinspeccionactividad(){
		return this.idinspeccionactividad;
	}

	public int getIdactividad(){
		return this.idactividad;
	}

	public int getMecanico(){
		return this.mecanico;
	}
}
