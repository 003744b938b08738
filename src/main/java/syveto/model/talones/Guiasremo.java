/*
 * Data holder for an index, a guide number, a tabla string, an int unit, a status, a date and a
 * time, and a semaforo int. Only the two String getters substitute "" for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Guiasremo implements GenericModel {
	
	private int indice;
	private String no_guia;
	private String tabla;
	/**
	 * Here the unit is an int, so it needs no parsing when read.
	 */
	private int unidad;
	private int estatus;
	private Date fecha;
	private Date hora;
	private int semaforo;
	
	// Constructor
	public Guiasremo(){}
	
	// Constructor
	public Guiasremo(int indice, String no_guia){
		// Sets the index and the guide number together; the remaining fields keep their defaults.
		this();
		this.indice = indice;
		this.no_guia = no_guia;
	}
	
	// Métodos setters
	public void setIndice(int indice){
		this.indice = indice;
	}
	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}
	public void setTabla(String tabla){
		this.tabla = tabla;
	}
	public void setUnidad(int unidad){
		this.unidad = unidad;
	}
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	public void setHora(Date hora){
		this.hora = hora;
	}
	public void setSemaforo(int semaforo){
		this.semaforo = semaforo;
	}
	
	// Métodos getters
	public int getIndice(){
		return indice;
	}
	public String getNo_guia(){
		if(no_guia == null) return "";
		return no_guia;
	}
	public String getTabla(){
		if(tabla == null) return "";
		return tabla;
	}
	public int getUnidad(){
		return unidad;
	}
	public int getEstatus(){
		return estatus;
	}
	public Date getFecha(){
		return fecha;
	}
	public Date getHora(){
		return hora;
	}
	/**
	 * Defaults to 0 when never set.
	 */
	public int getSemaforo(){
		return semaforo;
	}
}
