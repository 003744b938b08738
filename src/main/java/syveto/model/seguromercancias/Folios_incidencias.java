/*
 * Stores three String fields for GenericModel users; the setters pass values through unchanged and
 * the getters read them back with null turned into an empty string.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

public class Folios_incidencias implements GenericModel
{
	private String idoficina;
	/**
	 * mes_anio and consecutivo are Strings with no format or range check, so any numeric meaning
	 * is up to callers.
	 */
	private String mes_anio;
	private String consecutivo;

	public Folios_incidencias() 
	{
	}

	public Folios_incidencias(String idoficina) 
	{
		this();
		this.idoficina = idoficina;
	}

	public void setIdoficina(String pidoficina)
	{
		this.idoficina = pidoficina;
	}

	public void setMes_anio(String pmes_anio)
	{
		this.mes_anio = pmes_anio;
	}

	public void setConsecutivo(String pconsecutivo)
	{
		this.consecutivo = pconsecutivo;
	}

	public String getIdoficina()
	{
		if (idoficina == null) 
		{
			return "";
		}
		return idoficina;
	}

	public String getMes_anio()
	{
		if (mes_anio == null) 
		{
			return "";
		}
		return mes_anio;
	}

	public String getConsecutivo()
	{
		if (consecutivo == null) 
		{
			return "";
		}
		return consecutivo;
	}
}
