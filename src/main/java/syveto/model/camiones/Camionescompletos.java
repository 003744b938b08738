/*
 * Holds an idorigen, iddestino and idtipounidad together with an importeminimo and importemaximo
 * pair, an idpersonal, an estatus and two modification Date fields. It has no lookups or derived
 * values, and each getter returns its field as set, with 0 or null when unset.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Camionescompletos implements GenericModel{

	private int idorigen;
	private int iddestino;
	private int idtipounidad;
	private double importeminimo;
	private double importemaximo;
	private int idpersonal;
	private java.util.Date fechamod;
	private java.util.Date horamod;
	private int estatus;

	public Camionescompletos(){}

	/**
	 * Sets only the three ids; both importe fields stay 0.0 and estatus stays 0 until their
	 * setters run.
	 */
	public Camionescompletos(int idorigen, int iddestino, int idtipounidad)
	{
		this();
		this.idorigen = idorigen;
		this.iddestino = iddestino;
		this.idtipounidad = idtipounidad;
	}

	public void setIdorigen(int idorigen)
	{
		this.idorigen = idorigen;
	}


	public void setIddestino(int iddestino)
	{
		this.iddestino = iddestino;
	}


	public void setIdtipounidad(int idtipounidad)
	{
		this.idtipounidad = idtipounidad;
	}


	/**
	 * Each importe setter stores any double as given, with no comparison against the other bound.
	 */
	public void setImporteminimo(double importeminimo)
	{
		this.importeminimo = importeminimo;
	}


	public void setImportemaximo(double importemaximo)
	{
		this.importemaximo = importemaximo;
	}


	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}


	public void setFechamod(java.util.Date fechamod)
	{
		this.fechamod = fechamod;
	}


	public void setHoramod(java.util.Date horamod)
	{
		this.horamod = horamod;
	}


	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public int getIdorigen()
	{
		return this.idorigen;
	}

	public int getIddestino()
	{
		return this.iddestino;
	}

	public int getIdtipounidad()
	{
		return this.idtipounidad;
	}

	public double getImporteminimo()
	{
		return this.importeminimo;
	}

	public double getImportemaximo()
	{
		return this.importemaximo;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public java.util.Date getFechamod()
	{
		return this.fechamod;
	}

	public java.util.Date getHoramod()
	{
		return this.horamod;
	}

	public int getEstatus()
	{
		return this.estatus;
	}
}
