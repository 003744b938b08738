/*
 * Holds an int idparametro with a nombre, an idpersonal and separate fecha and hora Date values;
 * the one-argument constructor sets only the id. getNombre maps null to "", while the Date getters
 * return null until set.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Parametrosofi implements GenericModel{
	private int idparametro;
	private String nombre;
	private int idpersonal;
	/**
	 * fecha and hora are stored and returned as the same Date objects passed in, and are null
	 * until set.
	 */
	private java.util.Date fecha;
	private java.util.Date hora;

	public Parametrosofi(){

	}

	public Parametrosofi(int idparametro){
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

} // Fin de la clase Parametrosofi
