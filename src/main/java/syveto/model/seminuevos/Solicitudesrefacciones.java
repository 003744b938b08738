/*
 * Holds one record as mutable fields, with three ways to build it besides the empty constructor,
 * each filling a different subset. The id-and-details constructor covers idpersonal,
 * observaciones, idordenservicio and costo. The folio constructor covers folio, idtiposervicio and
 * fechasolicitud. Both set estatus and the two modification Dates, and any field a constructor
 * skips keeps its default of 0, 0.0 or null until a setter assigns it. Getters return stored
 * values, except folio and observaciones, which come back as "" when null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudesrefacciones implements GenericModel
{
	private int idsolicitudrefacciones;
	private String folio;
	private int idtiposervicio;
	private Date fechasolicitud;
	private int idpersonal;
	private String observaciones;
	private int idordenservicio;
	private double costo;
	private int estatus;
	private Date fechamod;
	private Date horamod;

	public Solicitudesrefacciones()
	{
	}

	/**
	 * The empty constructor assigns nothing, so only the id is set here.
	 */
	public Solicitudesrefacciones( int idsolicitudrefacciones )
	{
		this();

		this.idsolicitudrefacciones = idsolicitudrefacciones;
	}

	/**
	 * Leaves folio, idtiposervicio and fechasolicitud unset, so folio reads "", idtiposervicio
	 * reads 0 and fechasolicitud reads null.
	 */
	public Solicitudesrefacciones( int idsolicitudrefacciones, int idpersonal, String observaciones, int idordenservicio, double costo, int estatus, Date fechamod, Date horamod )
	{
		this.idsolicitudrefacciones = idsolicitudrefacciones;
		this.idpersonal = idpersonal;
		this.observaciones = observaciones;
		this.idordenservicio = idordenservicio;
		this.costo = costo;
		this.estatus = estatus;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	/**
	 * Leaves idsolicitudrefacciones, idpersonal, idordenservicio and costo at zero, and
	 * observaciones reads "".
	 */
	public Solicitudesrefacciones( String folio, int idtiposervicio, Date fechasolicitud, int estatus, Date fechamod, Date horamod )
	{
		this.folio = folio;
		this.idtiposervicio = idtiposervicio;
		this.fechasolicitud = fechasolicitud;
		this.estatus = estatus;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	public void setIdsolicitudrefacciones( int idsolicitudrefacciones )
	{
		this.idsolicitudrefacciones = idsolicitudrefacciones;
	}

	public void setFolio( String folio )
	{
		this.folio = folio;
	}

	public void setIdtiposervicio( int idtiposervicio )
	{
		this.idtiposervicio = idtiposervicio;
	}

	public void setFechasolicitud( Date fechasolicitud )
	{
		this.fechasolicitud = fechasolicitud;
	}

	public void setIdpersonal( int idpersonal )
	{
		this.idpersonal = idpersonal;
	}

	public void setObservaciones( String observaciones )
	{
		this.observaciones = observaciones;
	}

	public void setIdordenservicio( int idordenservicio )
	{
		this.idordenservicio = idordenservicio;
	}

	public void setCosto( double costo )
	{
		this.costo = costo;
	}

	public void setEstatus( int estatus )
	{
		this.estatus = estatus;
	}

	public void setFechamod( Date fechamod )
	{
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod )
	{
		this.horamod = horamod;
	}

	public int getIdsolicitudrefacciones()
	{
		return this.idsolicitudrefacciones;
	}

	public String getFolio()
	{
		// A null folio becomes "", so callers can compare or print it without a null check.
		if ( this.folio == null )
			return "";

		return this.folio;
	}

	public int getIdtiposervicio()
	{
		return this.idtiposervicio;
	}

	public Date getFechasolicitud()
	{
		return this.fechasolicitud;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public String getObservaciones()
	{
		if ( this.observaciones == null )
			return "";

		return this.observaciones;
	}

	public int getIdordenservicio()
	{
		return this.idordenservicio;
	}

	public double getCosto()
	{
		return this.costo;
	}

	public int getEstatus()
	{
		return this.estatus;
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
