/*
 * Holds three int ids and one description string behind setters and getters as a GenericModel.
 * There is only the no-argument constructor, so every field starts at 0 or null and must be set
 * one at a time.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Anular_ferry implements GenericModel {
	
	private int idanular_ferry;
    private int idciudad_origen;
    private int idciudad_destino;
    private String descripcion;
    
    public Anular_ferry(){

    }
    
    public void setIdanular_ferry(int idanular_ferry){
    	this.idanular_ferry = idanular_ferry;
    }
    
    public void setIdciudad_origen(int idciudad_origen){
    	this.idciudad_origen = idciudad_origen;
    }
    
    public void setIdciudad_destino(int idciudad_destino){
    	this.idciudad_destino = idciudad_destino;
    }
    
    public void setDescripcion(String descripcion){
    	this.descripcion = descripcion;
    }
    
    public int getIdanular_ferry(){
    	return this.idanular_ferry;
    }
    
    public int getIdciudad_origen(){
    	return this.idciudad_origen;
    }
    
    public int getIdciudad_destino(){
    	return this.idciudad_destino;
    }
    
    /**
     * Returns "" when descripcion was never set or was set to null.
     */
    public String getDescripcion(){
    	if(this.descripcion==null)return "";
    	return this.descripcion;
    }
}
