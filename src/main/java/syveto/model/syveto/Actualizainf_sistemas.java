/*
 * Holds a record keyed by idsistema and tipoactualizacion, with fechamod and horamod Dates and a
 * descripcion string. It is accessed through setters that store values unchecked and getters that
 * return them.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Actualizainf_sistemas implements  GenericModel
{
	private int idsistema;
	private int tipoactualizacion;
	private Date fechamod;
	private Date horamod;
	private String descripcion;

	public Actualizainf_sistemas()
	{
	}

	/**
	 * Sets both key parts; the Dates stay null and descripcion reads back as empty until they are
	 * set.
	 */
	public Actualizainf_sistemas(int idsistema, int tipoactualizacion)
	{
		this();
		this.idsistema = idsistema;
		this.tipoactualizacion = tipoactualizacion;
	}

	// SET

	public void setIdsistema(int idsistema)
	{
		this.idsistema = idsistema;
	}

	public void setTipoactualizacion(int tipoactualizacion)
	{
		this.tipoactualizacion = tipoactualizacion;
	}

	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}

	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}


	// GET


	public int getIdsistema()
	{
		return this.idsistema;
	}

	public int getTipoactualizacion()
	{
		return this.tipoactualizacion;
	}

	public Date getFechamod()
	{
		return this.fechamod;
	}

	public Date getHoramod()
	{
		// Returns the stored Date reference itself, so changes made to the returned object affect
		// this record.
		return this.horamod;
	}

	public String getDescripcion()
	{
		if (this.descripcion==null) return "";
		return this.descripcion;
	}

}
