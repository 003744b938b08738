/*
 * Holds a folio, an image number, a JDBC Blob and a date for GenericModel users, with no logic of
 * its own.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.sql.Blob;
import java.util.Date;

public class Imagenes_incidencias implements GenericModel
{
	private String folio;
	private int idimagen;
	private Blob imagen;
	private Date fecha;

	public Imagenes_incidencias() 
	{
	}

	/**
	 * Sets the two key fields; imagen and fecha stay null.
	 */
	public Imagenes_incidencias(String folio, int idimagen) 
	{
		this();
		this.folio = folio;
		this.idimagen = idimagen;
	}

	public void setFolio(String pfolio)
	{
		this.folio = pfolio;
	}

	public void setIdimagen(int pidimagen)
	{
		this.idimagen = pidimagen;
	}

	public void setImagen(Blob pimagen)
	{
		this.imagen = pimagen;
	}

	public void setFecha(Date pfecha)
	{
		this.fecha = pfecha;
	}

	public String getFolio()
	{
		if (folio == null) 
		{
			return "";
		}
		return folio;
	}

	public int getIdimagen()
	{
		return this.idimagen;
	}

	/**
	 * Returns the stored Blob as is, or null if it was never set; reading its bytes goes through
	 * the Blob API.
	 */
	public Blob getImagen()
	{
		return this.imagen;
	}

	public Date getFecha()
	{
		return this.fecha;
	}
}
