/*
 * Holds a client id, an office id, a city name as text and a city id, and its String getters map
 * null to an empty string.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Destinos_cliente implements GenericModel {
	
	private int idcliente;
	private String idoficina;
	/**
	 * ciudadcliente is text while idciudad is an int, and nothing here keeps the two consistent.
	 */
	private String ciudadcliente;
	private int idciudad;
	
	
	public Destinos_cliente() {		
	}
	
	/**
	 * Sets three of the four fields and leaves idciudad at 0 until setIdciudad runs, so new
	 * Destinos_cliente(3, "A", "X") reports getIdciudad() 0.
	 */
	public Destinos_cliente(int idcliente, String idoficina, String ciudadcliente) {
		this();
		this.idcliente = idcliente;		
		this.idoficina = idoficina;
		this.ciudadcliente = ciudadcliente;
	}

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setCiudadcliente(String ciudadcliente) {
		this.ciudadcliente = ciudadcliente;
	}

	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
	}

	public int getIdcliente() {
		return idcliente;
	}

	public String getIdoficina() {
		
		if(idoficina == null)
		{
			return "";
		}
		else
		{
			return idoficina;
		}
	}

	public String getCiudadcliente() {
		if(ciudadcliente == null)
		{
			return "";
		}
		else
		{
			return ciudadcliente;
		}
	}

	public int getIdciudad() {
		return idciudad;
	}
	
	
		

}
