/*
 * Holds one record as mutable fields that constructors and setters assign and getters return. No
 * logic links the fields, so totalcomisiones is stored as given and is not computed here. The
 * getters for concepto and firmas return "" instead of null, and the Date getters may return null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudescomisiones implements GenericModel
{
	private int idsolicitud;
	private Date fechageneracion;
	private String concepto;
	private double totalcomisiones;
	private String firmas;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Solicitudescomisiones()
	{
	}

	/**
	 * Sets only idsolicitud after the empty constructor, which assigns nothing, so all other
	 * fields keep their defaults.
	 */
	public Solicitudescomisiones( int idsolicitud )
	{
		this();
		
		this.idsolicitud = idsolicitud;
	}

	/**
	 * Sets every field except idsolicitud, which stays 0 until setIdsolicitud runs.
	 */
	public Solicitudescomisiones( Date fechageneracion, String concepto, double totalcomisiones, String firmas, int idpersonal, Date fechamod, Date horamod )
	{
		this.fechageneracion = fechageneracion;
		this.concepto = concepto;
		this.totalcomisiones = totalcomisiones;
		this.firmas = firmas;
		this.idpersonal = idpersonal;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	public void setIdsolicitud( int idsolicitud )
	{
		this.idsolicitud = idsolicitud;
	}

	public void setFechageneracion( Date fechageneracion )
	{
		this.fechageneracion = fechageneracion;
	}

	public void setConcepto( String concepto )
	{
		this.concepto = concepto;
	}

	/**
	 * Keeps the given double as is, with no rounding or sign check.
	 */
	public void setTotalcomisiones( double totalcomisiones )
	{
		this.totalcomisiones = totalcomisiones;
	}

	public void setFirmas( String firmas )
	{
		this.firmas = firmas;
	}

	public void setIdpersonal( int idpersonal )
	{
		this.idpersonal = idpersonal;
	}

	public void setFechamod( Date fechamod )
	{
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod )
	{
		this.horamod = horamod;
	}

	public int getIdsolicitud()
	{
		return this.idsolicitud;
	}

	public Date getFechageneracion()
	{
		return this.fechageneracion;
	}

	public String getConcepto()
	{
		if ( this.concepto == null )
			return "";

		return this.concepto;
	}

	public double getTotalcomisiones()
	{
		return this.totalcomisiones;
	}

	public String getFirmas()
	{
		// A null firmas and an empty one both read as "", so callers cannot tell them apart
		// through this getter.
		if ( this.firmas == null )
			return "";
		
		return this.firmas;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public Date getFechamod()
	{
		return this.fechamod;
	}

	public Date getHoramod()
	{
		return this.horamod;
	}
}
