/*
 * Holds one record of eight values, begun from cla_talon and cons_ccp, the two values the
 * constructor takes. The rest are office ids, two int status values and Date fields, each with a
 * plain setter and getter. String getters return "" for null, and the int status getters return 0
 * until set.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Complementocp_consecutivo implements GenericModel
{
	private String cla_talon;
	private int cons_ccp;
	private String idoficinaorigen;
	private String idoficinadestino;
	/**
	 * Both status fields are plain ints with no check on allowed values; any int passed to the
	 * setter is kept as is.
	 */
	private int estatus_recuperado;
	private int estatus_timbrado;
	private Date fechamod;
	private Date horamod;

	public Complementocp_consecutivo()
	{
	}
	
	/**
	 * Leaves the status fields at 0 and the office ids null, so getIdoficinaorigen() returns ""
	 * right after construction.
	 */
	public Complementocp_consecutivo( String cla_talon, int cons_ccp )
	{
		this();

		this.cla_talon = cla_talon;
		this.cons_ccp = cons_ccp;
	}

	public void setCla_talon( String cla_talon )
	{
		this.cla_talon = cla_talon;
	}

	public void setCons_ccp( int cons_ccp )
	{
		this.cons_ccp = cons_ccp;
	}

	public void setIdoficinaorigen( String idoficinaorigen )
	{
		this.idoficinaorigen = idoficinaorigen;
	}

	public void setIdoficinadestino( String idoficinadestino )
	{
		this.idoficinadestino = idoficinadestino;
	}

	public void setEstatus_recuperado( int estatus_recuperado )
	{
		this.estatus_recuperado = estatus_recuperado;
	}

	public void setEstatus_timbrado( int estatus_timbrado )
	{
		this.estatus_timbrado = estatus_timbrado;
	}

	public void setFechamod( Date fechamod )
	{
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod )
	{
		this.horamod = horamod;
	}

	public String getCla_talon( )
	{
		if( cla_talon == null )
			return "";
		else
			return cla_talon;
	}

	public int getCons_ccp( )
	{
		return cons_ccp;
	}

	public String getIdoficinaorigen( )
	{
		if( idoficinaorigen == null )
			return "";
		else
			return idoficinaorigen;
	}

	public String getIdoficinadestino( )
	{
		if( idoficinadestino == null )
			return "";
		else
			return idoficinadestino;
	}

	public int getEstatus_recuperado( )
	{
		return estatus_recuperado;
	}

	public int getEstatus_timbrado( )
	{
		return estatus_timbrado;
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
