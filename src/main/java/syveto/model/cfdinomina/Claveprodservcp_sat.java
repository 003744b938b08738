/*
 * Holds one row of eleven values, an int id plus text and Date fields, and only stores and returns
 * them through paired setters and getters. String getters map null to an empty string. Date
 * getters return null when unset, and int getters return 0.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Claveprodservcp_sat implements GenericModel
{
	private int idclaveprodservcp;
	private String claveprodservcp;
	private String descripcion;
	/**
	 * Kept as one String; the class does no splitting or trimming of its content.
	 */
	private String palabras_similares;
	private Date inicio_vigencia;
	private Date fin_vigencia;
	private String version_reg;
	private String revision;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Claveprodservcp_sat()
	{
	}
	
	/**
	 * Sets only the id. For example, after new Claveprodservcp_sat(12), getPalabras_similares()
	 * yields "" because the field is still null.
	 */
	public Claveprodservcp_sat( int idclaveprodservcp )
	{
		this();

		this.idclaveprodservcp = idclaveprodservcp;
	}

	public void setIdclaveprodservcp( int idclaveprodservcp )
	{
		this.idclaveprodservcp = idclaveprodservcp;
	}

	public void setClaveprodservcp( String claveprodservcp )
	{
		this.claveprodservcp = claveprodservcp;
	}

	public void setDescripcion( String descripcion )
	{
		this.descripcion = descripcion;
	}

	public void setPalabras_similares( String palabras_similares )
	{
		this.palabras_similares = palabras_similares;
	}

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

	public int getIdclaveprodservcp( )
	{
		return idclaveprodservcp;
	}

	public String getClaveprodservcp( )
	{
		if( claveprodservcp == null )
			return "";
		else
			return claveprodservcp;
	}

	public String getDescripcion( )
	{
		if( descripcion == null )
			return "";
		else
			return descripcion;
	}

	public String getPalabras_similares( )
	{
		if( palabras_similares == null )
			return "";
		else
			return palabras_similares;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so a caller that mutates it alters this
	 * record.
	 */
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

	public int getIdpersonal( )
	{
		return idpersonal;
	}

	/**
	 * fechamod and horamod are both full Date values held separately; nothing here merges them or
	 * keeps them consistent.
	 */
	public Date getFechamod( )
	{
		return fechamod;
	}

	public Date getHoramod( )
	{
		return horamod;
	}

}
