/*
 * Mutable record with three int identifiers, two double values named amarillo and rojo, three int
 * flags, an idpersonal, an estatus and two Date modification values. The three-argument
 * constructor sets idactividad, idtiporendimiento and idtipounidad, and every other field keeps
 * its default. Each getter returns its field as stored and each setter overwrites it, with no
 * checks between fields.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Rendimientosactividad implements  GenericModel
{
	private int idactividad;
	private int idtiporendimiento;
	private int idtipounidad;
	/**
	 * amarillo and rojo are independent doubles: no setter enforces any ordering between them, so
	 * any comparison against them is left to the caller.
	 */
	private double amarillo;
	private double rojo;
	private int estatus;
	/**
	 * tipocroquis, aplicaposicion and aplicasemaforo are plain ints; nothing here limits them to 0
	 * or 1, so any int is accepted.
	 */
	private int tipocroquis;
	private int aplicaposicion;
	private int aplicasemaforo;
	private int idpersonal;
	/**
	 * fechamod and horamod hold references to the caller's Date objects; the class never sets them
	 * itself, so they stay null unless a setter is called.
	 */
	private Date fechamod;
	private Date horamod;

	public Rendimientosactividad()
	{
		super();
	}

	/**
	 * After this(), assigns the three identifiers; the remaining nine fields are 0, 0.0 or null.
	 */
	public Rendimientosactividad(int idactividad, int idtiporendimiento, int idtipounidad)
	{
		this();
		this.idactividad=idactividad;
		this.idtiporendimiento=idtiporendimiento;
		this.idtipounidad=idtipounidad;
	}

	public void setIdactividad(int idactividad)
	{
		this.idactividad=idactividad;
	}

	public void setIdtiporendimiento(int idtiporendimiento)
	{
		this.idtiporendimiento=idtiporendimiento;
	}

	public void setIdtipounidad(int idtipounidad)
	{
		this.idtipounidad=idtipounidad;
	}

	public void setAmarillo(double amarillo)
	{
		this.amarillo=amarillo;
	}

	public void setRojo(double rojo)
	{
		this.rojo=rojo;
	}

	public void setEstatus(int estatus)
	{
		this.estatus=estatus;
	}

	public void setTipocroquis(int tipocroquis)
	{
		this.tipocroquis=tipocroquis;
	}

	public void setAplicaposicion(int aplicaposicion)
	{
		this.aplicaposicion=aplicaposicion;
	}

	public void setAplicasemaforo(int aplicasemaforo)
	{
		this.aplicasemaforo=aplicasemaforo;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal=idpersonal;
	}

	public void setFechamod(Date fechamod)
	{
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod)
	{
		this.horamod=horamod;
	}

	public int getIdactividad()
	{
		return idactividad;
	}

	public int getIdtiporendimiento()
	{
		return idtiporendimiento;
	}

	public int getIdtipounidad()
	{
		return idtipounidad;
	}

	public double getAmarillo()
	{
		return amarillo;
	}

	public double getRojo()
	{
		return rojo;
	}

	public int getEstatus()
	{
		return estatus;
	}

	public int getTipocroquis()
	{
		return tipocroquis;
	}

	public int getAplicaposicion()
	{
		return aplicaposicion;
	}

	public int getAplicasemaforo()
	{
		return aplicasemaforo;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public Date getFechamod()
	{
		return fechamod;
	}

	public Date getHoramod()
	{
		return horamod;
	}

}
