/*
 * Holds one record as plain mutable fields. Constructors fill chosen subsets of fields, setters
 * overwrite single values, and getters read them back with no check or computation. Fields that
 * nothing has assigned keep Java defaults: ints and the float read 0, doubles read 0.0 and Dates
 * read null. Only getIdoficina substitutes a value, returning an empty string in place of null,
 * while every Date getter can still return null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Puntosventa implements GenericModel
{
	private int idpuntoventa;
	private String idoficina;
	private Date fechacreacion;
	private int idpersonal;
	private float promediokm;
	private double casetas;
	private double gratificacion;
	private double viaticos;
	private double otros;
	private int estatus;
	private Date fechamod;
	private Date horamod;

	public Puntosventa()
	{
	}

	/**
	 * Sets only the id, idpersonal, estatus and the two modification Dates. idoficina,
	 * fechacreacion and the five amounts stay at null or zero until their setters run.
	 */
	public Puntosventa( int idpuntoventa, int idpersonal, int estatus, Date fechamod, Date horamod )
	{
		this.idpuntoventa = idpuntoventa;
		this.idpersonal = idpersonal;
		this.estatus = estatus;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	/**
	 * Sets the same fields as the shorter id constructor plus the five amounts, so only idoficina
	 * and fechacreacion are left unset.
	 */
	public Puntosventa( int idpuntoventa, int idpersonal, float promediokm, double casetas, double gratificacion, double viaticos, double otros, int estatus, Date fechamod, Date horamod )
	{
		this.idpuntoventa = idpuntoventa;
		this.idpersonal = idpersonal;
		this.promediokm = promediokm;
		this.casetas = casetas;
		this.gratificacion = gratificacion;
		this.viaticos = viaticos;
		this.otros = otros;
		this.estatus = estatus;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	/**
	 * The only constructor that sets idoficina and fechacreacion, and the only one without
	 * idpuntoventa, which reads 0 until setIdpuntoventa is called.
	 */
	public Puntosventa( String idoficina, Date fechacreacion, int idpersonal, float promediokm, double casetas, double gratificacion, double viaticos, double otros, int estatus, Date fechamod, Date horamod )
	{
		this.idoficina = idoficina;
		this.fechacreacion = fechacreacion;
		this.idpersonal = idpersonal;
		this.promediokm = promediokm;
		this.casetas = casetas;
		this.gratificacion = gratificacion;
		this.viaticos = viaticos;
		this.otros = otros;
		this.estatus = estatus;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	public Puntosventa( int idpuntoventa )
	{
		// The empty constructor assigns nothing, so every field but idpuntoventa keeps its
		// default.
		this();

		this.idpuntoventa = idpuntoventa;
	}

	public void setIdpuntoventa( int idpuntoventa )
	{
		this.idpuntoventa = idpuntoventa;
	}

	public void setIdoficina( String idoficina )
	{
		this.idoficina = idoficina;
	}

	public void setFechacreacion( Date fechacreacion )
	{
		this.fechacreacion = fechacreacion;
	}

	public void setIdpersonal( int idpersonal )
	{
		this.idpersonal = idpersonal;
	}

	public void setPromediokm( float promediokm )
	{
		this.promediokm = promediokm;
	}

	public void setCasetas( double casetas )
	{
		this.casetas = casetas;
	}

	public void setGratificacion( double gratificacion )
	{
		this.gratificacion = gratificacion;
	}

	public void setViaticos( double viaticos )
	{
		this.viaticos = viaticos;
	}

	public void setOtros( double otros )
	{
		this.otros = otros;
	}

	public void setEstatus( int estatus )
	{
		this.estatus = estatus;
	}

	/**
	 * Stores the caller's Date object itself, so later changes to that object show through
	 * getFechamod.
	 */
	public void setFechamod( Date fechamod )
	{
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod )
	{
		this.horamod = horamod;
	}

	public int getIdpuntoventa()
	{
		return this.idpuntoventa;
	}

	public String getIdoficina()
	{
		// Null becomes "", so callers can use the result without a null check, and an id set to ""
		// reads the same as one never set.
		if ( this.idoficina == null )
			return "";

		return this.idoficina;
	}

	public Date getFechacreacion()
	{
		return this.fechacreacion;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public float getPromediokm()
	{
		return this.promediokm;
	}

	public double getCasetas()
	{
		return this.casetas;
	}

	public double getGratificacion()
	{
		return this.gratificacion;
	}

	public double getViaticos()
	{
		return this.viaticos;
	}

	public double getOtros()
	{
		return this.otros;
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
