/*
 * Pairs an int unidadant with a String unidadnew. The constructor sets only unidadant, and
 * getUnidadnew returns an empty string while unidadnew is unset.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Camnoeconomico implements GenericModel{

	private int unidadant;
	private String unidadnew;

	public Camnoeconomico(){}

	public Camnoeconomico(int unidadant)
	{
		this();
		this.unidadant = unidadant;
	}

	public void setUnidadant(int unidadant)
	{
		this.unidadant = unidadant;
	}


	public void setUnidadnew(String unidadnew)
	{
		this.unidadnew = unidadnew;
	}

	public int getUnidadant()
	{
		return this.unidadant;
	}

	public String getUnidadnew()
	{
		if (this.unidadnew == null) return "";
		return this.unidadnew;
	}
}
