/*
 * Holds a unidad, an idoficina and a noeconomico with setters and getters. The two-argument
 * constructor fills unidad and idoficina and leaves noeconomico null, which getNoeconomico reports
 * as an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Camionetasdereparto implements GenericModel{

	private int unidad;
	private String idoficina;
	private String noeconomico;

	public Camionetasdereparto(){}

	public Camionetasdereparto(int unidad, String idoficina)
	{
		this();
		this.unidad = unidad;
		this.idoficina = idoficina;
	}

	public void setUnidad(int unidad)
	{
		this.unidad = unidad;
	}


	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}


	public void setNoeconomico(String noeconomico)
	{
		this.noeconomico = noeconomico;
	}

	public int getUnidad()
	{
		return this.unidad;
	}

	public String getIdoficina()
	{
		if (this.idoficina == null) return "";
		return this.idoficina;
	}

	public String getNoeconomico()
	{
		if (this.noeconomico == null) return "";
		return this.noeconomico;
	}
}
