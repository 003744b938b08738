/*
 * Holds four fields keyed by the String folio: two ints, iddocumento and documento, and a String
 * detalle.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

public class Documentoinventario implements GenericModel
{
	private String folio;
	private int iddocumento;
	private int documento;
	private String detalle;

	public Documentoinventario()
	{
	}

	/**
	 * The key is a String; a null folio is stored as is and later read back as "" by getFolio, in
	 * the same way getDetalle handles detalle.
	 */
	public Documentoinventario(String folio)
	{
		this();
		this.folio = folio;
	}

	public void setFolio(String folio)
	{
		this.folio = folio;
	}

	public void setIddocumento(int iddocumento)
	{
		this.iddocumento = iddocumento;
	}

	public void setDocumento(int documento)
	{
		this.documento = documento;
	}

	public void setDetalle(String detalle)
	{
		this.detalle = detalle;
	}

	public String getFolio()
	{
		if(folio == null)
		{
			return "";
		}
		return this.folio;
	}

	public int getIddocumento()
	{
		return this.iddocumento;
	}

	public int getDocumento()
	{
		return this.documento;
	}

	public String getDetalle()
	{
		if(detalle == null)
		{
			return "";
		}
		return this.detalle;
	}
}
