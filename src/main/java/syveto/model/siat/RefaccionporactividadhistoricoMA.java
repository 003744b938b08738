/*
 * Mutable holder for one record: four int identifiers, two double quantities, an int flag, two
 * Date values and an int sequence number, each read and written through one plain getter and
 * setter with no checks. The four-argument constructor fills idordenservicio, idactividad,
 * idrefaccion and consecutivo, and every other field keeps the Java default (0, 0.0 or null) until
 * its setter is called. No method reads another field, so setters can be called in any order.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

public class RefaccionporactividadhistoricoMA implements  GenericModelMA
{
	private int idordenservicio;
	private int idactividad;
	private int idrefaccion;
	/**
	 * solicitadas and entregadas are doubles, so fractional quantities are kept; no setter
	 * compares the two.
	 */
	private double solicitadas;
	private double entregadas;
	private int autorizacion;
	/**
	 * fechafin and horafin are separate Date objects stored by reference; nothing here combines
	 * them or keeps one consistent with the other.
	 */
	private Date fechafin;
	private Date horafin;
	private int consecutivo;

	public RefaccionporactividadhistoricoMA()
	{
		super();
	}

	/**
	 * Runs this() first, so any setup in the no-argument constructor happens before the four
	 * values are assigned; the other five fields stay 0, 0.0 or null.
	 */
	public RefaccionporactividadhistoricoMA(int idordenservicio, int idactividad, int idrefaccion, int consecutivo)
	{
		this();
		this.idordenservicio=idordenservicio;
		this.idactividad=idactividad;
		this.idrefaccion=idrefaccion;
		this.consecutivo=consecutivo;
	}

	public void setIdordenservicio(int idordenservicio)
	{
		this.idordenservicio=idordenservicio;
	}

	public void setIdactividad(int idactividad)
	{
		this.idactividad=idactividad;
	}

	public void setIdrefaccion(int idrefaccion)
	{
		this.idrefaccion=idrefaccion;
	}

	public void setSolicitadas(double solicitadas)
	{
		this.solicitadas=solicitadas;
	}

	public void setEntregadas(double entregadas)
	{
		this.entregadas=entregadas;
	}

	public void setAutorizacion(int autorizacion)
	{
		this.autorizacion=autorizacion;
	}

	public void setFechafin(Date fechafin)
	{
		this.fechafin=fechafin;
	}

	public void setHorafin(Date horafin)
	{
		this.horafin=horafin;
	}

	public void setConsecutivo(int consecutivo)
	{
		this.consecutivo=consecutivo;
	}

	public int getIdordenservicio()
	{
		return idordenservicio;
	}

	public int getIdactividad()
	{
		return idactividad;
	}

	public int getIdrefaccion()
	{
		return idrefaccion;
	}

	public double getSolicitadas()
	{
		return solicitadas;
	}

	public double getEntregadas()
	{
		return entregadas;
	}

	public int getAutorizacion()
	{
		return autorizacion;
	}

	public Date getFechafin()
	{
		return fechafin;
	}

	public Date getHorafin()
	{
		return horafin;
	}

	public int getConsecutivo()
	{
		return consecutivo;
	}

}
