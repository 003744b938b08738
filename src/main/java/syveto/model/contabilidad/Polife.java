/*
 * Holds a long id, a Date, an office code and a status string, which plain accessors read and
 * write. The long constructor stores only idpoliza. getIdoficina and getEstatus_envio return an
 * empty string for null, while getFecha can return null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * ESTRUCTURA LOS DATOS DE PolifeDAO
 */
public class Polife implements GenericModel {
	
	private long idpoliza;
	private Date fecha;
	private String idoficina;
	private String estatus_envio;


	/**
	 * Constructor por default
	 */
	public Polife(){
		
	}

	public Polife(long idpoliza){
		this();
		this.idpoliza = idpoliza;
	}
	
	/**
	 * Metodos Set
	 */
	public void setIdpoliza(long idpoliza){
		this.idpoliza = idpoliza;
	}
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}
	public void setEstatus_envio(String estatus_envio){
		this.estatus_envio = estatus_envio;
	}


	
	/**
	 * //Metodos Get
	 */
	public long getIdpoliza(){
		return this.idpoliza;
	}
	public Date getFecha(){
		return this.fecha;
	}
	public String getIdoficina(){
		if(idoficina==null)
			return "";
		else
			return idoficina;
	}
	public String getEstatus_envio(){
		// estatus_envio is kept as a String, so any text is accepted, and null becomes an empty
		// string on read.
		if(estatus_envio==null)
			return "";
		else
			return estatus_envio;
	}

}
