/*
 * Holds one observation text on a document, identified by two long values, referencia and
 * no_documento, with the user id and separate date and time. It has only the implicit no-argument
 * constructor, so numbers start at 0 and the dates at null. The observation getter is the only one
 * that replaces null, returning an empty string.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Obs_doc implements GenericModel {

	 //atributos de obs_doc
	private  long referencia;
	private  long no_documento;
	private  int idusuario;
	private  Date fecha;
	private  Date hora;
	private  String observacion;

	//setter de los atributos de obs_doc
	public void setReferencia(long referencia)
	{
	  this.referencia = referencia;
	}

	public void setNo_documento(long no_documento)
	{
	  this.no_documento = no_documento;
	}

	public void setIdusuario(int idusuario)
	{
	  this.idusuario = idusuario;
	}

	public void setFecha(Date fecha)
	{
	  this.fecha = fecha;
	}

	public void setHora(Date hora)
	{
	  this.hora = hora;
	}

	public void setObservacion(String observacion)
	{
	  this.observacion = observacion;
	}

	//getter de los atributos de obs_doc
	public long getReferencia()
	{
	  return referencia;
	}

	public long getNo_documento()
	{
	  return no_documento;
	}

	public int getIdusuario()
	{
	  return idusuario;
	}

	public Date getFecha()
	{
	  return fecha;
	}

	public Date getHora()
	{
	  return hora;
	}

	public String getObservacion()
	{
	 if(observacion == null)
	 return "";
	 return observacion;
	}
}
