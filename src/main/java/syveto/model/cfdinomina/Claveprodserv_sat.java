/*
 * Holds one row of fifteen values: an int id plus text, flag-like int and Date fields. Each field
 * has one setter and one getter, with no logic between them. Every String getter replaces null
 * with an empty string, so callers can concatenate or compare without null checks. Date getters
 * can still return null, and int getters return 0 when the field was never set.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Claveprodserv_sat implements GenericModel
{
	private int idclaveprodserv;
	private String claveprodserv;
	private String descripcion;
	/**
	 * This pair is kept apart from fechaini_vigencia and fechafin_vigencia below. The class never
	 * copies or compares one pair against the other, so each pair must be set on its own.
	 */
	private Date inicio_vigencia;
	private Date fin_vigencia;
	/**
	 * Stored as a plain int with no range check; the class accepts any value the caller passes.
	 */
	private int incluiriva_trasladado;
	private int incluirieps_trasladado;
	private String complementoa_incluir;
	private Date fechaini_vigencia;
	private Date fechafin_vigencia;
	private String version_reg;
	private String revision;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Claveprodserv_sat()
	{
	}
	
	/**
	 * Only the id is set here. For example, new Claveprodserv_sat(5) leaves getClaveprodserv()
	 * returning "" and getInicio_vigencia() returning null.
	 */
	public Claveprodserv_sat( int idclaveprodserv )
	{
		this();

		this.idclaveprodserv = idclaveprodserv;
	}

	public void setIdclaveprodserv( int idclaveprodserv )
	{
		this.idclaveprodserv = idclaveprodserv;
	}

	public void setClaveprodserv( String claveprodserv )
	{
		this.claveprodserv = claveprodserv;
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

	public void setIncluiriva_trasladado( int incluiriva_trasladado )
	{
		this.incluiriva_trasladado = incluiriva_trasladado;
	}

	public void setIncluirieps_trasladado( int incluirieps_trasladado )
	{
		this.incluirieps_trasladado = incluirieps_trasladado;
	}

	public void setComplementoa_incluir( String complementoa_incluir )
	{
		this.complementoa_incluir = complementoa_incluir;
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

	public int getIdclaveprodserv( )
	{
		return idclaveprodserv;
	}

	public String getClaveprodserv( )
	{
		if( claveprodserv == null )
			return "";
		else
			return claveprodserv;
	}

	public String getDescripcion( )
	{
		if( descripcion == null )
			return "";
		else
			return descripcion;
	}

	/**
	 * Returns the same Date reference the setter received, so changing that Date object outside
	 * this class also changes what this getter reports.
	 */
	public Date getInicio_vigencia( )
	{
		return inicio_vigencia;
	}

	public Date getFin_vigencia( )
	{
		return fin_vigencia;
	}

	public int getIncluiriva_trasladado( )
	{
		return incluiriva_trasladado;
	}

	public int getIncluirieps_trasladado( )
	{
		return incluirieps_trasladado;
	}

	public String getComplementoa_incluir( )
	{
		if( complementoa_incluir == null )
			return "";
		else
			return complementoa_incluir;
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
