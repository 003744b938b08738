/*
 * Holds one row of eleven values, an int id plus text and Date fields, with one setter and getter
 * per field and no other logic. Text getters turn null into "", Date getters may return null, and
 * int getters start at 0.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Claveunidadpeso_sat implements GenericModel
{
	private int idclaveunidadpeso;
	private String claveunidadpeso;
	private String nombre;
	private String descripcion;
	private Date inicio_vigencia;
	private Date fin_vigencia;
	private String version_reg;
	private String revision;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Claveunidadpeso_sat()
	{
	}
	
	/**
	 * Only idclaveunidadpeso is set. For example, new Claveunidadpeso_sat(7) reports
	 * getClaveunidadpeso() as "" until setClaveunidadpeso is called.
	 */
	public Claveunidadpeso_sat( int idclaveunidadpeso )
	{
		this();

		this.idclaveunidadpeso = idclaveunidadpeso;
	}

	public void setIdclaveunidadpeso( int idclaveunidadpeso )
	{
		this.idclaveunidadpeso = idclaveunidadpeso;
	}

	public void setClaveunidadpeso( String claveunidadpeso )
	{
		this.claveunidadpeso = claveunidadpeso;
	}

	public void setNombre( String nombre )
	{
		this.nombre = nombre;
	}

	public void setDescripcion( String descripcion )
	{
		this.descripcion = descripcion;
	}

	/**
	 * Stores the Date reference as given, including null, without checking it against
	 * fin_vigencia.
	 */
	public void setInicio_vigencia( Date inicio_vigencia )
	{
		this.inicio_vigencia = inicio_vigencia;
	}

	public void setFin_vigencia( Date fin_vigencia )
	{
		this.fin_vigencia = fin_vigencia;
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

	public int getIdclaveunidadpeso( )
	{
		return idclaveunidadpeso;
	}

	/**
	 * An empty result means the field was never set, or was set to "" or null; the getter does not
	 * tell these apart.
	 */
	public String getClaveunidadpeso( )
	{
		if( claveunidadpeso == null )
			return "";
		else
			return claveunidadpeso;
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

	public Date getInicio_vigencia( )
	{
		return inicio_vigencia;
	}

	public Date getFin_vigencia( )
	{
		return fin_vigencia;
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

	/**
	 * Returns 0 when setIdpersonal was never called, since the field is a primitive int.
	 */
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
