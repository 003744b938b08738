/*
 * Holds one row of twelve values: an int id, a postal code and location text as Strings, validity
 * Dates and audit fields. Each is stored and returned with no logic. Every String getter returns
 * "" for null, so the location text is never null to callers, while Date getters return null when
 * unset.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Codigopostal_sat implements GenericModel
{
	private int idcodigopostal;
	/**
	 * Kept as a String rather than a number, so any leading zeros in the value are preserved
	 * exactly as set.
	 */
	private String codigopostal;
	/**
	 * Held as a String, unlike the int idcodigopostal, and getIdestado() returns "" when it is
	 * unset.
	 */
	private String idestado;
	private String municipio;
	private String localidad;
	private Date fechaini_vigencia;
	private Date fechafin_vigencia;
	private String version_reg;
	private String revision;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Codigopostal_sat()
	{
	}
	
	/**
	 * Sets only idcodigopostal, so new Codigopostal_sat(1) then returns "" from getMunicipio() and
	 * getLocalidad().
	 */
	public Codigopostal_sat( int idcodigopostal )
	{
		this();

		this.idcodigopostal = idcodigopostal;
	}

	public void setIdcodigopostal( int idcodigopostal )
	{
		this.idcodigopostal = idcodigopostal;
	}

	public void setCodigopostal( String codigopostal )
	{
		this.codigopostal = codigopostal;
	}

	public void setIdestado( String idestado )
	{
		this.idestado = idestado;
	}

	public void setMunicipio( String municipio )
	{
		this.municipio = municipio;
	}

	public void setLocalidad( String localidad )
	{
		this.localidad = localidad;
	}

	public void setFechaini_vigencia( Date fechaini_vigencia )
	{
		this.fechaini_vigencia = fechaini_vigencia;
	}

	public void setFechafin_vigencia( Date fechafin_vigencia )
	{
		this.fechafin_vigencia = fechafin_vigencia;
	}

	public void setVersion_reg( String version_reg )
	{
		this.version_reg = version_reg;
	}

	public void setRevision( String revision )
	{
		this.revision = revision;
	}

	public void setIdpersonal( int idpersonal )
	{
		this.idpersonal = idpersonal;
	}

	public void setFechamod( Date fechamod )
	{
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod )
	{
		this.horamod = horamod;
	}

	public int getIdcodigopostal( )
	{
		return idcodigopostal;
	}

	public String getCodigopostal( )
	{
		if( codigopostal == null )
			return "";
		else
			return codigopostal;
	}

	public String getIdestado( )
	{
		if( idestado == null )
			return "";
		else
			return idestado;
	}

	public String getMunicipio( )
	{
		if( municipio == null )
			return "";
		else
			return municipio;
	}

	public String getLocalidad( )
	{
		if( localidad == null )
			return "";
		else
			return localidad;
	}

	/**
	 * Returns the held Date object itself, so changes a caller makes to it show up in this record.
	 */
	public Date getFechaini_vigencia( )
	{
		return fechaini_vigencia;
	}

	public Date getFechafin_vigencia( )
	{
		return fechafin_vigencia;
	}

	public String getVersion_reg( )
	{
		if( version_reg == null )
			return "";
		else
			return version_reg;
	}

	public String getRevision( )
	{
		if( revision == null )
			return "";
		else
			return revision;
	}

	public int getIdpersonal( )
	{
		return idpersonal;
	}

	public Date getFechamod( )
	{
		return fechamod;
	}

	public Date getHoramod( )
	{
		return horamod;
	}

}
