/*
 * Records a cla_talon and tabla pair with separate fecha and hora Date values; the String getters
 * return "" for null while the Date getters may return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * 
 * Modelo de la tabla TALONES_PROCESADOS_CDC
 * 
 */
public class TalonesProcesadosCDC implements GenericModel 
{
	
	private String cla_talon;
	private String tabla;
	private Date fecha;
	private Date hora;
	
	public TalonesProcesadosCDC()
	{
	
	}
	
	/**
	 * Sets only cla_talon; tabla, fecha and hora stay null until their setters run, and getTabla
	 * then reads back "".
	 */
	public TalonesProcesadosCDC( String cla_talon )
	{
		this();	
		this.cla_talon = cla_talon;
	}
		
	public void setCla_talon( String cla_talon ) 
	{
		this.cla_talon = cla_talon;
	}
	public void setTabla( String tabla ) 
	{
		this.tabla = tabla;
	}
	public void setFecha( Date fecha ) 
	{
		this.fecha = fecha;
	}
	public void setHora( Date hora ) 
	{
		this.hora = hora;
	}
	
	public String getCla_talon()
	{
		if( this.cla_talon == null )
			return "";
		return this.cla_talon;
	}
	public String getTabla()
	{
		if( this.tabla == null )
			return "";
		return this.tabla;
	}
	public Date getFecha()
	{
		return this.fecha;
	}
	public Date getHora()
	{
		return this.hora;
	}
}
