/*
 * Mutable GenericModel record keyed by int idinforme_cliente and tied to an int
 * idbitacora_entrega, the same link field that Indice_co carries. It stores three text fields
 * (nombre_cliente, numero_cliente, observaciones) plus idpersonal and separate fechamod and
 * horamod Dates.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Informe_cliente implements GenericModel
{
	private int idinforme_cliente;
	private int idbitacora_entrega;
	private String nombre_cliente;
	/**
	 * numero_cliente is a String, so leading zeros and non-digit characters are kept and no
	 * numeric check applies.
	 */
	private String numero_cliente;
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Informe_cliente() 
	{
	}

	/**
	 * Sets only the key; idbitacora_entrega stays 0 until set, which callers cannot tell apart
	 * from a real id of 0.
	 */
	public Informe_cliente(int idinforme_cliente) 
	{
		this();
		this.idinforme_cliente = idinforme_cliente;
	}

	public void setIdinforme_cliente(int pidinforme_cliente)
	{
		this.idinforme_cliente = pidinforme_cliente;
	}

	public void setIdbitacora_entrega(int pidbitacora_entrega)
	{
		this.idbitacora_entrega = pidbitacora_entrega;
	}

	public void setNombre_cliente(String pnombre_cliente)
	{
		this.nombre_cliente = pnombre_cliente;
	}

	public void setNumero_cliente(String pnumero_cliente)
	{
		this.numero_cliente = pnumero_cliente;
	}

	public void setObservaciones(String pobservaciones)
	{
		this.observaciones = pobservaciones;
	}

	public void setIdpersonal(int pidpersonal)
	{
		this.idpersonal = pidpersonal;
	}

	public void setFechamod(Date pfechamod)
	{
		this.fechamod = pfechamod;
	}

	public void setHoramod(Date phoramod)
	{
		this.horamod = phoramod;
	}

	public int getIdinforme_cliente()
	{
		return this.idinforme_cliente;
	}

	public int getIdbitacora_entrega()
	{
		return this.idbitacora_entrega;
	}

	public String getNombre_cliente()
	{
		if (nombre_cliente == null) 
		{
			return "";
		}
		return nombre_cliente;
	}

	public String getNumero_cliente()
	{
		if (numero_cliente == null) 
		{
			return "";
		}
		return numero_cliente;
	}

	/**
	 * Returns empty text both when observaciones was never set and when it was set to null, so the
	 * result cannot show which of the two happened.
	 */
	public String getObservaciones()
	{
		if (observaciones == null) 
		{
			return "";
		}
		return observaciones;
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
