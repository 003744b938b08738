/*
 * Stores one row with an int id, a name, three int fields and a Date, each set and read back
 * unchanged with no range checks. Only getNombre substitutes an empty string for null;
 * getFechacfdi can return null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos para la tabla tipocfdi
 */
public class Tipocfdi implements GenericModel {
	
	private int idtipo;
	private String nombre;
	private int esnomina;
	private int estalon;
	private Date fechacfdi;
	private int escomplemento;
	
	public Tipocfdi() {
		
	}
	
	/**
	 * Sets the id alone; esnomina, estalon and escomplemento then read 0 and nombre reads as ""
	 * until their setters run.
	 */
	public Tipocfdi(int idtipo) {
		this();
		this.idtipo = idtipo;
	}
	
	public void setIdtipo(int idtipo) {
		this.idtipo = idtipo;
	}
	
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	public void setEsnomina(int esnomina) {
		this.esnomina = esnomina;
	}
	
	public void setEstalon(int estalon) {
		this.estalon = estalon;
	}
	
	public void setFechacfdi(Date fechacfdi) {
		this.fechacfdi = fechacfdi;
	}
	
	public void setEscomplemento(int escomplemento) {
		this.escomplemento = escomplemento;
	}
	
	public int getIdtipo() {
		return idtipo;
	}
	
	public String getNombre() {
		if(nombre == null)
			return "";
		return nombre;
	}
	
	public int getEsnomina() {
		return esnomina;
	}
	
	public int getEstalon() {
		return estalon;
	}
	
	public Date getFechacfdi() {
		return fechacfdi;
	}
	
	public int getEscomplemento() {
		return escomplemento;
	}
}
