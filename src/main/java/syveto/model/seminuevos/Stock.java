/*
 * Holds one record as mutable fields, with four constructors besides the empty one that fill
 * different subsets and setters that change single fields. fechasalida is set by no constructor,
 * so it reads null until setFechasalida runs. Getters return stored values with no checks or
 * defaults substituted.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Stock implements GenericModel
{

	private int idstock;
	private int idpersonal;
	private int idparo;
	private Date fechaingreso;
	private Date fechasalida;
	private int estatus;
	private int preasignacion;
	private Date fechamod;
	private Date horamod;

	public Stock()
	{
	}

	public Stock( int idstock )
	{
		this();

		this.idstock = idstock;
	}

	/**
	 * Sets just idstock and preasignacion, so estatus, idpersonal and idparo read 0 and all Dates
	 * read null.
	 */
	public Stock( int idstock, int preasignacion )
	{
		this.idstock = idstock;
		this.preasignacion = preasignacion;
	}

	/**
	 * Leaves idparo, fechaingreso and preasignacion unset, at 0 or null.
	 */
	public Stock( int idstock, int idpersonal, int estatus, Date fechamod, Date horamod )
	{
		this.idstock = idstock;
		this.idpersonal = idpersonal;
		this.estatus = estatus;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	/**
	 * The only constructor without idstock, which stays 0 until setIdstock is called, and
	 * preasignacion also stays 0.
	 */
	public Stock( int idpersonal, int idparo, Date fechaingreso, int estatus, Date fechamod, Date horamod )
	{
		this.idpersonal = idpersonal;
		this.idparo = idparo;
		this.fechaingreso = fechaingreso;
		this.estatus = estatus;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	public void setIdstock( int idstock )
	{
		this.idstock = idstock;
	}

	public void setIdpersonal( int idpersonal )
	{
		this.idpersonal = idpersonal;
	}

	public void setIdparo( int idparo )
	{
		this.idparo = idparo;
	}

	public void setFechaingreso( Date fechaingreso )
	{
		this.fechaingreso = fechaingreso;
	}

	public void setFechasalida( Date fechasalida )
	{
		this.fechasalida = fechasalida;
	}

	public void setEstatus( int estatus )
	{
		this.estatus = estatus;
	}

	public void setPreasignacion( int preasignacion )
	{
		this.preasignacion = preasignacion;
	}

	public void setFechamod( Date fechamod )
	{
		this.fechamod = fechamod;
	}

	/**
	 * Like the other Date setters, stores the caller's object itself, so later changes to it show
	 * through getHoramod.
	 */
	public void setHoramod( Date horamod )
	{
		this.horamod = horamod;
	}

	public int getIdstock()
	{
		return this.idstock;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public int getIdparo()
	{
		return this.idparo;
	}

	public Date getFechaingreso()
	{
		return this.fechaingreso;
	}

	public Date getFechasalida()
	{
		return this.fechasalida;
	}

	public int getEstatus()
	{
		return this.estatus;
	}

	public int getPreasignacion()
	{
		return this.preasignacion;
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
