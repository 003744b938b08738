/*
 * Has the same fields and behaviour as Parametrosofi: an int idparametro, a nombre, an idpersonal
 * and fecha and hora Dates. The one-argument constructor sets only the id. getNombre returns ""
 * for null, and the Date getters return the stored object or null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Parametrosvales implements GenericModel{
	private int idparametro;
	private String nombre;
	private int idpersonal;
	/**
	 * The setters keep the caller's Date objects, so later changes to those objects show through
	 * getFecha and getHora.
	 */
	private java.util.Date fecha;
	private java.util.Date hora;

	public Parametrosvales(){

	}

	public Parametrosvales(int idparametro){
		this();
		this.idparametro = idparametro;
	}

	public void setIdparametro(int idparametro){
		this.idparametro = idparametro;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFecha(java.util.Date fecha){
		this.fecha = fecha;
	}

	public void setHora(java.util.Date hora){
		this.hora = hora;
	}

	public int getIdparametro(){
		return this.idparametro;
	}

	public String getNombre(){
		if(this.nombre==null)
			return "";
		else
			return this.nombre;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public java.util.Date getFecha(){
		return this.fecha;
	}

	public java.util.Date getHora(){
		return this.hora;
	}

} // Fin de la clase Parametrosvales
