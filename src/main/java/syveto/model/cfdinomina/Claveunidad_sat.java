/*
 * Holds one row of fourteen values: an int id, text fields and two independent pairs of Date
 * fields. Each field has a plain setter and getter and there is no other behaviour. All String
 * getters return "" instead of null, so the text side of the record is never null to callers. Date
 * getters pass null through, and int getters return 0 until set.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Claveunidad_sat implements GenericModel
{
	private int idclaveunidad;
	private String claveunidad;
	private String nombre;
	private String descripcion;
	/**
	 * This pair and the fechaini_vigencia/fechafin_vigencia pair further down are stored
	 * separately; setting one never fills the other.
	 */
	private Date inicio_vigencia;
	private Date fin_vigencia;
	private String simbolo;
	private Date fechaini_vigencia;
	private Date fechafin_vigencia;
	private String version_reg;
	private String revision;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Claveunidad_sat()
	{
	}
	
	/**
	 * Leaves every other field at its default, so new Claveunidad_sat(3) gives getNombre() as ""
	 * and getFechamod() as null.
	 */
	public Claveunidad_sat( int idclaveunidad )
	{
		this();

		this.idclaveunidad = idclaveunidad;
	}

	public void setIdclaveunidad( int idclaveunidad )
	{
		this.idclaveunidad = idclaveunidad;
	}

	public void setClaveunidad( String claveunidad )
	{
		this.claveunidad = claveunidad;
	}

	public void setNombre( String nombre )
	{
		this.nombre = nombre;
	}

	public void setDescripcion( String descripcion )
	{
		this.descripcion = descripcion;
	}

	public void setInicio_vigencia( Date inicio_vigencia )
	{
		this.inicio_vigencia = inicio_vigencia;
	}

	public void setFin_vigencia( Date fin_vigencia )
	{
		this.fin_vigencia = fin_vigencia;
	}

	public void setSimbolo( String simbolo )
	{
		this.simbolo = simbolo;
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

	public int getIdclaveunidad( )
	{
		return idclaveunidad;
	}

	public String getClaveunidad( )
	{
		if( claveunidad == null )
			return "";
		else
			return claveunidad;
	}

	public String getNombre( )
	{
		if( nombre == null )
			return "";
		else
			return nombre;
	}

	public String getDescripcion( )
	{
		if( descripcion == null )
			return "";
		else
			return descripcion;
	}

	/**
	 * The returned Date is the instance held by the object, so mutating it changes this record.
	 */
	public Date getInicio_vigencia( )
	{
		return inicio_vigencia;
	}

	public Date getFin_vigencia( )
	{
		return fin_vigencia;
	}

	/**
	 * Returns "" when no simbolo was set, so an empty result cannot tell an unset value from one
	 * explicitly set to "".
	 */
	public String getSimbolo( )
	{
		if( simbolo == null )
			return "";
		else
			return simbolo;
	}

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
