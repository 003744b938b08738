/*
 * Mutable holder implementing GenericModelMA rather than GenericModel, with setters and getters
 * and no validation. Its two-argument constructor fills idarchivoapoyo and folio together. The
 * String getters for folio, archivo and tipoarchivo return "" in place of null, while fecha and
 * hora come back as the stored Date references, or null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModelMA;

import java.util.Date;

public class ArchivosapoyoMA implements GenericModelMA
{
	private int idarchivoapoyo;
	private String folio;
	private String archivo;
	private Date fecha;
	private Date hora;
	private String tipoarchivo;
	private int estatus;

	public ArchivosapoyoMA(){}
	/**
	 * Takes both idarchivoapoyo and folio; a null folio passed here is kept as null, but getFolio
	 * reports it as "".
	 */
	public ArchivosapoyoMA(int idarchivoapoyo,String folio)
	{
		this();
		this.idarchivoapoyo = idarchivoapoyo;
		this.folio = folio;
	}
	public void setIdarchivoapoyo(int idarchivoapoyo)
	{
		this.idarchivoapoyo = idarchivoapoyo;
	}
	public void setFolio(String folio)
	{
		this.folio = folio;
	}
	public void setArchivo(String archivo)
	{
		this.archivo = archivo;
	}
	public void setFecha(Date fecha)
	{
		this.fecha = fecha;
	}
	public void setHora(Date hora)
	{
		this.hora = hora;
	}
	public void setTipoarchivo(String tipoarchivo)
	{
		this.tipoarchivo = tipoarchivo;
	}
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public int getIdarchivoapoyo()
	{
		return this.idarchivoapoyo;
	}
	public String getFolio()
	{
		if(this.folio == null)
		{
			return "";
		}
		return this.folio;
	}
	public String getArchivo()
	{
		if(this.archivo == null)
		{
			return "";
		}
		return this.archivo;
	}
	public Date getFecha()
	{
		return this.fecha;
	}
	public Date getHora()
	{
		return this.hora;
	}
	public String getTipoarchivo()
	{
		if(this.tipoarchivo == null)
		{
			return "";
		}
		return this.tipoarchivo;
	}
	public int getEstatus()
	{
		return this.estatus;
	}
}
