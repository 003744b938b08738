/*
 * Plain holder of idsemaforosiat, estatus, idpersonal and two Dates; the constructor can preset
 * idsemaforosiat, and the other fields are filled by setters.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Semaforosiat implements  GenericModel
{
	private int idsemaforosiat;
	/**
	 * estatus is an unrestricted int, and it reads 0 on a new object until setEstatus is called.
	 */
	private int estatus;
	private int idpersonal;
	/**
	 * fecha and hora are separate references with no link between them; setting one leaves the
	 * other null if it was never set.
	 */
	private Date fecha;
	private Date hora;

	public Semaforosiat()
	{
		super();
	}

	public Semaforosiat(int idsemaforosiat)
	{
		this();
		this.idsemaforosiat=idsemaforosiat;
	}

	public void setIdsemaforosiat(int idsemaforosiat)
	{
		this.idsemaforosiat=idsemaforosiat;
	}

	public void setEstatus(int estatus)
	{
		this.estatus=estatus;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal=idpersonal;
	}

	public void setFecha(Date fecha)
	{
		this.fecha=fecha;
	}

	public void setHora(Date hora)
	{
		this.hora=hora;
	}

	public int getIdsemaforosiat()
	{
		return idsemaforosiat;
	}

	public int getEstatus()
	{
		return estatus;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public Date getFecha()
	{
		return fecha;
	}

	public Date getHora()
	{
		return hora;
	}

}
