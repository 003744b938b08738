/*
 * Holds four int values keyed by the pair idpersonal and idsistema. Setters store values
 * unchecked, getters return them, and each field is 0 until set.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

public class Accesosistema implements  GenericModel
{
	private int idpersonal;
	private int idsistema;
	private int ensistema;
	private int estatus;

	public Accesosistema()
	{
	}

	/**
	 * Sets only the two key parts, so ensistema and estatus start at 0.
	 */
	public Accesosistema(int idpersonal, int idsistema)
	{
		this();
		this.idpersonal = idpersonal;
		this.idsistema = idsistema;
	}

	// SET

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setIdsistema(int idsistema)
	{
		this.idsistema = idsistema;
	}

	public void setEnsistema(int ensistema)
	{
		this.ensistema = ensistema;
	}

	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}


	// GET


	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public int getIdsistema()
	{
		return this.idsistema;
	}

	public int getEnsistema()
	{
		return this.ensistema;
	}

	public int getEstatus()
	{
		return this.estatus;
	}

}
