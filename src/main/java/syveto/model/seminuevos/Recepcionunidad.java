/*
 * Holds one record as mutable fields that constructors and setters assign and getters return
 * unchanged, with no validation or derived values. Unset ints and the two float tank fields read
 * 0, and unset Dates read null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Recepcionunidad implements GenericModel
{

	private int idrecepcion;
	private int idpersonal;
	private int idenvio;
	private Date fecharecepcion;
	private float ltstanqueizquierdo;
	private float ltstanquederecho;
	private Date fechamod;
	private Date horamod;

	public Recepcionunidad()
	{
	}

	/**
	 * Calls the empty constructor, which assigns nothing, then sets only idrecepcion, so all other
	 * fields keep their defaults.
	 */
	public Recepcionunidad( int idrecepcion )
	{
		this();

		this.idrecepcion = idrecepcion;
	}

	/**
	 * Sets every field except idrecepcion, which stays 0 until setIdrecepcion is called.
	 */
	public Recepcionunidad( int idpersonal, int idenvio, Date fecharecepcion, float ltstanqueizquierdo, float ltstanquederecho, Date fechamod, Date horamod )
	{

		this.idpersonal = idpersonal;
		this.idenvio = idenvio;
		this.fecharecepcion = fecharecepcion;
		this.ltstanqueizquierdo = ltstanqueizquierdo;
		this.ltstanquederecho = ltstanquederecho;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	public void setIdrecepcion( int idrecepcion )
	{
		this.idrecepcion = idrecepcion;
	}

	public void setIdpersonal( int idpersonal )
	{
		this.idpersonal = idpersonal;
	}

	public void setIdenvio( int idenvio )
	{
		this.idenvio = idenvio;
	}

	public void setFecharecepcion( Date fecharecepcion )
	{
		this.fecharecepcion = fecharecepcion;
	}

	/**
	 * Any float is accepted, including negative values or NaN, since no range check is made here
	 * or in the right-tank setter.
	 */
	public void setLtstanqueizquierdo( float ltstanqueizquierdo )
	{
		this.ltstanqueizquierdo = ltstanqueizquierdo;
	}

	public void setLtstanquederecho( float ltstanquederecho )
	{
		this.ltstanquederecho = ltstanquederecho;
	}

	public void setFechamod( Date fechamod )
	{
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod )
	{
		this.horamod = horamod;
	}

	public int getIdrecepcion()
	{
		return this.idrecepcion;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public int getIdenvio()
	{
		return this.idenvio;
	}

	public Date getFecharecepcion()
	{
		return this.fecharecepcion;
	}

	public float getLtstanqueizquierdo()
	{
		return this.ltstanqueizquierdo;
	}

	public float getLtstanquederecho()
	{
		return this.ltstanquederecho;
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
