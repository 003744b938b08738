/*
 * Holds one record of eight values: five are set by the full constructor, and UUID, estatus and
 * respuesta are filled later through setters. It only stores and returns fields. String getters
 * turn a null field into an empty string. Int getters return the stored value, which is 0 until
 * set.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Cfdixmlcancelado implements GenericModel
{
	private String idper_fac;
	private int idempresa;
	private String tabla;
	private int idtipo;
	private int idnomina_liq;
	private String UUID;
	private int estatus;
	private String respuesta;

	public Cfdixmlcancelado()
	{
	}
	
	/**
	 * After this constructor, UUID and respuesta are still null and estatus is 0. So getUUID()
	 * returns "" and getEstatus() returns 0 until their setters run.
	 */
	public Cfdixmlcancelado( String idper_fac, int idempresa, String tabla, int idtipo, int idnomina_liq )
	{
		this();

		this.idper_fac = idper_fac;
		this.idempresa = idempresa;
		this.tabla = tabla;
		this.idtipo = idtipo;
		this.idnomina_liq = idnomina_liq;
	}

	public void setIdper_fac( String idper_fac )
	{
		this.idper_fac = idper_fac;
	}

	public void setIdempresa( int idempresa )
	{
		this.idempresa = idempresa;
	}

	public void setTabla( String tabla )
	{
		this.tabla = tabla;
	}

	public void setIdtipo( int idtipo )
	{
		this.idtipo = idtipo;
	}

	public void setIdnomina_liq( int idnomina_liq )
	{
		this.idnomina_liq = idnomina_liq;
	}

	public void setUUID( String UUID )
	{
		this.UUID = UUID;
	}

	public void setEstatus( int estatus )
	{
		this.estatus = estatus;
	}

	public void setRespuesta( String respuesta )
	{
		this.respuesta = respuesta;
	}

	public String getIdper_fac( )
	{
		if( idper_fac == null )
			return "";
		else
			return idper_fac;
	}

	public int getIdempresa( )
	{
		return idempresa;
	}

	public String getTabla( )
	{
		if( tabla == null )
			return "";
		else
			return tabla;
	}

	public int getIdtipo( )
	{
		return idtipo;
	}

	public int getIdnomina_liq( )
	{
		return idnomina_liq;
	}

	public String getUUID( )
	{
		if( UUID == null )
			return "";
		else
			return UUID;
	}

	public int getEstatus( )
	{
		return estatus;
	}

	public String getRespuesta( )
	{
		if( respuesta == null )
			return "";
		else
			return respuesta;
	}
}
