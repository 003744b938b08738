/*
 * Carries one record's fields as a mutable bean implementing GenericModel, with no logic beyond
 * storage. Each String getter maps a null field to an empty string, so callers can use the result
 * without a null check. The int and Date getters return the raw field, so unset ints read as 0 and
 * unset Dates as null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Evidenciascliente implements GenericModel
{
	private int idevidencia;
	private int idreclamacion;
	private String urlarchivo;
	private String nombre;
	/**
	 * Spelled extesion in the field, setter and getter alike; keep all three in step if it is
	 * renamed.
	 */
	private String extesion;
	private int idpersonalalta;
	/**
	 * fechaalta and horaalta are two separate Date fields; nothing here merges them or keeps them
	 * consistent.
	 */
	private Date fechaalta;
	private Date horaalta;
	private int ajustepolitico;
	private String tipopersona;
	private String tipoarchivo;

	public Evidenciascliente() 
	{
	}

	public Evidenciascliente(int idevidencia) 
	{
		this();
		this.idevidencia = idevidencia;
	}

	public void setIdevidencia(int pidevidencia)
	{
		this.idevidencia = pidevidencia;
	}

	public void setIdreclamacion(int pidreclamacion)
	{
		this.idreclamacion = pidreclamacion;
	}

	public void setUrlarchivo(String purlarchivo)
	{
		this.urlarchivo = purlarchivo;
	}

	public void setNombre(String pnombre)
	{
		this.nombre = pnombre;
	}

	public void setExtesion(String pextesion)
	{
		this.extesion = pextesion;
	}

	public void setIdpersonalalta(int pidpersonalalta)
	{
		this.idpersonalalta = pidpersonalalta;
	}

	public void setFechaalta(Date pfechaalta)
	{
		this.fechaalta = pfechaalta;
	}

	/**
	 * Stores the caller's Date object itself, so later changes to that object show through
	 * getHoraalta.
	 */
	public void setHoraalta(Date phoraalta)
	{
		this.horaalta = phoraalta;
	}

	public void setAjustepolitico(int pajustepolitico)
	{
		this.ajustepolitico = pajustepolitico;
	}

	public void setTipopersona(String ptipopersona)
	{
		this.tipopersona = ptipopersona;
	}

	public void setTipoarchivo(String ptipoarchivo)
	{
		this.tipoarchivo = ptipoarchivo;
	}

	public int getIdevidencia()
	{
		return this.idevidencia;
	}

	public int getIdreclamacion()
	{
		return this.idreclamacion;
	}

	public String getUrlarchivo()
	{
		if (urlarchivo == null) 
		{
			return "";
		}
		return urlarchivo;
	}

	public String getNombre()
	{
		if (nombre == null) 
		{
			return "";
		}
		return nombre;
	}

	public String getExtesion()
	{
		if (extesion == null) 
		{
			return "";
		}
		return extesion;
	}

	public int getIdpersonalalta()
	{
		return this.idpersonalalta;
	}

	public Date getFechaalta()
	{
		return this.fechaalta;
	}

	public Date getHoraalta()
	{
		return this.horaalta;
	}

	public int getAjustepolitico()
	{
		return this.ajustepolitico;
	}

	public String getTipopersona()
	{
		if (tipopersona == null) 
		{
			return "";
		}
		return tipopersona;
	}

	public String getTipoarchivo()
	{
		if (tipoarchivo == null) 
		{
			return "";
		}
		return tipoarchivo;
	}
}
