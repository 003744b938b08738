/*
 * Plain mutable record implementing GenericModel, identified by the pair tipofolio and idoficina
 * given to its two-argument constructor. All String getters, idfolio included, return an empty
 * string in place of null; getTipofolio returns 0 until set.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

public class Folios implements GenericModel
{
	private int tipofolio;
	private String idfolio;
	private String clavefolio;
	private String descripcion;
	private String idoficina;

	public Folios() 
	{
	}

	/**
	 * Sets just the two key fields after the empty no-arg constructor; idfolio, clavefolio and
	 * descripcion stay null and read back as empty strings.
	 */
	public Folios(int tipofolio, String idoficina) 
	{
		this();
		this.tipofolio = tipofolio;
		this.idoficina = idoficina;
	}

	public void setTipofolio(int ptipofolio)
	{
		this.tipofolio = ptipofolio;
	}

	public void setIdfolio(String pidfolio)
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

	public void setIdoficina(String pidoficina)
	{
		this.idoficina = pidoficina;
	}

	public int getTipofolio()
	{
		return this.tipofolio;
	}

	public String getIdfolio()
	{
		if (idfolio == null) 
		{
			return "";
		}
		return idfolio;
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

	public String getIdoficina()
	{
		if (idoficina == null) 
		{
			return "";
		}
		return idoficina;
	}
}
