/*
 * Stores an observation attached to a guide number, with an integer tipo and separate date and
 * time values. No constructor is declared, so instances start with null strings and dates and tipo
 * 0, and are filled through setters. The String getters return empty strings instead of null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Obs_depositosautomaticos implements GenericModel {

	 //atributos de obs_depositosautomaticos
	private  String no_guia;
	private  String observaciones;
	private  int tipo;
	private  Date fecha;
	private  Date hora;

	//setter de los atributos de obs_depositosautomaticos
	public void setNo_guia(String no_guia)
	{
	  this.no_guia = no_guia;
	}

	public void setObservaciones(String observaciones)
	{
	  this.observaciones = observaciones;
	}

	public void setTipo(int tipo)
	{
	  this.tipo = tipo;
	}

	public void setFecha(Date fecha)
	{
	  this.fecha = fecha;
	}

	public void setHora(Date hora)
	{
	  this.hora = hora;
	}

	//getter de los atributos de obs_depositosautomaticos
	public String getNo_guia()
	{
	 // A null guide number reads back as an empty string.
	 if(no_guia == null)
	 return "";
	 return no_guia;
	}

	public String getObservaciones()
	{
	 if(observaciones == null)
	 return "";
	 return observaciones;
	}

	public int getTipo()
	{
	  return tipo;
	}

	public Date getFecha()
	{
	  return fecha;
	}

	public Date getHora()
	{
	  return hora;
	}
}
