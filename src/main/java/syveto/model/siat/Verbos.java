/*
 * Plain mutable record whose single-argument constructor sets only idverbo, leaving the rest at 0
 * or null. Setters store values unchecked. getNombre maps null to "", while getFecha and getHora
 * return the stored Date or null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Verbos implements GenericModel {

	private int idverbo;
	private String nombre;
	private int idpersonal;
	private int estatus;
	private Date fecha;
	private Date hora;
	
	public Verbos() { }
	
	public Verbos(int idverbo) {
		this();
		this.idverbo = idverbo;
	}
		
	public void setIdverbo(int idverbo){
		this.idverbo = idverbo;
	}
		
	public void setNombre(String nombre){
		this.nombre = nombre;
	}
		
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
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
		
	public int getIdverbo(){
		return this.idverbo;
	}
		
	/**
	 * An unset nombre reads as "", so an emptiness check here cannot tell an unset name from a
	 * blank one.
	 */
	public String getNombre(){
		if(this.nombre == null) return ""; // Solo para strings
		return this.nombre;
	}
		
	public int getIdpersonal(){
		return this.idpersonal;
	}
		
	public int getEstatus(){
		return this.estatus;
	}
		
	public Date getFecha(){
		return this.fecha;
	}
		
	public Date getHora(){
		return this.hora;
	}
		
}
