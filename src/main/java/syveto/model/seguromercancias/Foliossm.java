/*
 * Mutable record implementing GenericModel with an int idfolio, unlike Folios where idfolio is a
 * String, so values move between the two classes only with a conversion. String getters return
 * empty text for null; the int getters return the stored value, or 0 if it was never set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

public class Foliossm implements GenericModel
{
	private int tipofolio;
	private int idfolio;
	private String clavefolio;
	private String descripcion;

	public Foliossm() 
	{
	}

	/**
	 * Sets only tipofolio; idfolio stays 0.
	 */
	public Foliossm(int tipofolio) 
	{
		this();
		this.tipofolio = tipofolio;
	}

	public void setTipofolio(int ptipofolio)
	{
		this.tipofolio = ptipofolio;
	}

	public void setIdfolio(int pidfolio)
	{
		this.idfolio = pidfolio;
	}

	public void setClavefolio(String pclavefolio)
	{
		this.clavefolio = pclavefolio;
	}

	public void setDescripcion(String pdescripcion)
	{
		this.descripcion = pdescripcion;
	}

	public int getTipofolio()
	{
		return this.tipofolio;
	}

	public int getIdfolio()
	{
		return this.idfolio;
	}

	public String getClavefolio()
	{
		if (clavefolio == null) 
		{
			return "";
		}
		return clavefolio;
	}

	public String getDescripcion()
	{
		if (descripcion == null) 
		{
			return "";
		}
		return descripcion;
	}
}
