/*
 * Mutable record whose constructor sets idrefaccion and idtiporendimiento. It also carries three
 * double values (valorinicial, amarillo, rojo), the ints estatus, idpersonal and
 * idgruporendimiento, and two Date values. Each accessor reads or writes a single field; none
 * derives one value from another or validates a range.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Rendimientosrefaccion implements  GenericModel
{
	private int idrefaccion;
	private int idtiporendimiento;
	/**
	 * valorinicial, amarillo and rojo are set independently; for example, setting rojo to 10.0
	 * leaves amarillo at 0.0 if it was never set.
	 */
	private double valorinicial;
	private double amarillo;
	private double rojo;
	private int estatus;
	private int idpersonal;
	/**
	 * fechamod and horamod are stored and returned by reference, not copied.
	 */
	private Date fechamod;
	private Date horamod;
	/**
	 * idgruporendimiento is not part of the constructor, so on a record built with new
	 * Rendimientosrefaccion(a, b) it reads 0 until setIdgruporendimiento is called.
	 */
	private int idgruporendimiento;

	public Rendimientosrefaccion()
	{
		super();
	}

	public Rendimientosrefaccion(int idrefaccion, int idtiporendimiento)
	{
		this();
		this.idrefaccion=idrefaccion;
		this.idtiporendimiento=idtiporendimiento;
	}

	public void setIdrefaccion(int idrefaccion)
	{
		this.idrefaccion=idrefaccion;
	}

	public void setIdtiporendimiento(int idtiporendimiento)
	{
		this.idtiporendimiento=idtiporendimiento;
	}

	public void setValorinicial(double valorinicial)
	{
		this.valorinicial=valorinicial;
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

	public void setIdgruporendimiento(int idgruporendimiento)
	{
		this.idgruporendimiento=idgruporendimiento;
	}

	public int getIdrefaccion()
	{
		return idrefaccion;
	}

	public int getIdtiporendimiento()
	{
		return idtiporendimiento;
	}

	public double getValorinicial()
	{
		return valorinicial;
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

	public int getIdgruporendimiento()
	{
		return idgruporendimiento;
	}

}
