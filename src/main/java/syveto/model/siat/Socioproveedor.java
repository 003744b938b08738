/*
 * Holds an idsocio and an idproveedor as plain ints with getters and setters.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Socioproveedor implements  GenericModel
{
	private int idsocio;
	private int idproveedor;

	public Socioproveedor()
	{
		super();
	}

	/**
	 * Only idsocio is set here; idproveedor stays 0 until setIdproveedor is called.
	 */
	public Socioproveedor(int idsocio)
	{
		this();
		this.idsocio=idsocio;
	}

	public void setIdsocio(int idsocio)
	{
		this.idsocio=idsocio;
	}

	public void setIdproveedor(int idproveedor)
	{
		this.idproveedor=idproveedor;
	}

	public int getIdsocio()
	{
		return idsocio;
	}

	public int getIdproveedor()
	{
		return idproveedor;
	}

}
