/*
 * Mutable GenericModel record keyed by int idinforme_origen. It shares the idbitacora_entrega link
 * and the idpersonal, fechamod and horamod trio with Informe_cliente, but holds idpersonal_origen
 * and a String idoficina instead of nombre_cliente and numero_cliente. Getters return fields as
 * stored, except that idoficina and observaciones map null to empty text.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Informe_origen implements GenericModel
{
	private int idinforme_origen;
	private int idbitacora_entrega;
	/**
	 * idpersonal_origen and idpersonal are two separate person ids; they are set and read
	 * independently, and nothing here links them.
	 */
	private int idpersonal_origen;
	/**
	 * idoficina is a String here, as in Folios and Folios_incidencias.
	 */
	private String idoficina;
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Informe_origen() 
	{
	}

	public Informe_origen(int idinforme_origen) 
	{
		this();
		this.idinforme_origen = idinforme_origen;
	}

	public void setIdinforme_origen(int pidinforme_origen)
	{
		this.idinforme_origen = pidinforme_origen;
	}

	public void setIdbitacora_entrega(int pidbitacora_entrega)
	{
		this.idbitacora_entrega = pidbitacora_entrega;
	}

	public void setIdpersonal_origen(int pidpersonal_origen)
	{
		this.idpersonal_origen = pidpersonal_origen;
	}

	public void setIdoficina(String pidoficina)
	{
		this.idoficina = pidoficina;
	}

	public void setObservaciones(String pobservaciones)
	{
		this.observaciones = pobservaciones;
	}

	public void setIdpersonal(int pidpersonal)
	{
		this.idpersonal = pidpersonal;
	}

	/**
	 * fechamod and horamod keep the caller's Date references without copying them.
	 */
	public void setFechamod(Date pfechamod)
	{
		this.fechamod = pfechamod;
	}

	public void setHoramod(Date phoramod)
	{
		this.horamod = phoramod;
	}

	public int getIdinforme_origen()
	{
		return this.idinforme_origen;
	}

	public int getIdbitacora_entrega()
	{
		return this.idbitacora_entrega;
	}

	public int getIdpersonal_origen()
	{
		return this.idpersonal_origen;
	}

	public String getIdoficina()
	{
		if (idoficina == null) 
		{
			return "";
		}
		return idoficina;
	}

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
