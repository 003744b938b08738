/*
 * Mutable record of an id, a nombre, an estatus code, a numero_vueltas count, an idpersonal and
 * separate modification date and time fields. The fields are read and written through plain
 * accessors with no checks. Only getNombre guards against null, returning "" instead.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

public class Rutalogistica implements GenericModel {
	
	private int idrutalogistica;
	private String nombre;
	private int estatus;
	/**
	 * Any int is accepted, including zero and negatives, and an unset record reads 0.
	 */
	private int numero_vueltas;
	private int idpersonal;
	private java.util.Date fechamod;
	private java.util.Date horamod;
	
	
	public Rutalogistica() { }

   	public Rutalogistica(int idrutalogistica ){
   		this();
   		this.idrutalogistica =  idrutalogistica;
   	}
   	
   	
	public void setIdrutalogistica(int idrutalogistica){ this.idrutalogistica = idrutalogistica; }
	public void setNombre(String nombre){ this.nombre = nombre; }
	public void setEstatus(int estatus){ this.estatus = estatus; }
	public void setNumero_vueltas(int numero_vueltas){ this.numero_vueltas = numero_vueltas; }
	public void setIdpersonal(int idpersonal){ this.idpersonal = idpersonal; }
	/**
	 * fechamod and horamod are set independently, so one can stay null while the other holds a
	 * value.
	 */
	public void setFechamod(java.util.Date fechamod){ this.fechamod = fechamod; }
	public void setHoramod(java.util.Date horamod){ this.horamod = horamod; }
	public int getIdrutalogistica(){ return this.idrutalogistica; }
	public String getNombre(){
		if(nombre == null){
			return "";
		}
		else {
			return this.nombre;
		}
	}
	public int getEstatus(){ return this.estatus; }
	public int getNumero_vueltas(){ return this.numero_vueltas; }
	public int getIdpersonal(){ return this.idpersonal; }
	public java.util.Date getFechamod(){ return this.fechamod; }
	public java.util.Date getHoramod(){ return this.horamod; }
	
}
