/*
 * Pairs an int idperiodicidad with a nombre string; getNombre returns "" while nombre is null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Periodicidadpago implements GenericModel{
	private int 	idperiodicidad;
	private String 	nombre;
	
	public Periodicidadpago(){
		
	}
	
	/**
	 * Only the id is set, so nombre reads "" until setNombre is called.
	 */
	public Periodicidadpago(int 	_idperiodicidad){
		this();
		idperiodicidad=_idperiodicidad;
	}
	
	public void setIdperiodicidad(int idperiodicidad) {
        this.idperiodicidad = idperiodicidad;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public int getIdperiodicidad() {
        return idperiodicidad;
    }
    public String getNombre() {
    	if (nombre==null)
		{
			return "";
		}
        return nombre;
    }
}
