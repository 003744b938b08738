/*
 * Holds one Folios row of four fields: tipofolio and idfolio ints and clavefolio and descripcion
 * strings, with no Date values.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Folios implements GenericModel
	{
	private int tipofolio;
	private int idfolio;
	private String clavefolio;
	private String descripcion;
	
	/** constructor */
	public Folios()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: tipofolio
	 */
	public Folios(int tipofolio)
		{
		this();
		// Unlike the other classes here, the int constructor presets tipofolio rather than
		// idfolio, so idfolio stays 0 until setIdfolio runs.
		this.tipofolio = tipofolio;
		}
	
	/** mutators */
	public void setTipofolio(int tipofolio) { this.tipofolio = tipofolio; }
	public void setIdfolio(int idfolio) { this.idfolio = idfolio; }
	public void setClavefolio(String clavefolio) { this.clavefolio = clavefolio; }
	public void setDescripcion(String descripcion) { this.descripcion = descripcion; }
	
	/** accessors */
	public int getTipofolio() { return tipofolio; }
	public int getIdfolio() { return idfolio; }
	/**
	 * Returns "" for a null clavefolio.
	 */
	public String getClavefolio() { return (clavefolio == null)? "" : clavefolio; }
	public String getDescripcion() { return (descripcion == null)? "" : descripcion; }
	
	}
