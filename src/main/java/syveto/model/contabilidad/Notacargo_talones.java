/*
 * Carries the shipping details for a charge note identified by a long note number: cla_talonenvio,
 * an integer metodoenvio, a guide number, three date/time pairs for relacion, envio and docu, and
 * the staff id. The keyed constructor sets only the note number; everything else is filled through
 * setters. Getters return the two String fields as empty strings when null, while all six Date
 * fields may be null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Notacargo_talones implements GenericModel {

	 //atributos de notacargo_talones
	private  long no_nota;
	private  String cla_talonenvio;
	private  int metodoenvio;
	private  String no_guiaenvio;
	/**
	 * Dates and times are kept in separate Date fields, pairing fecharelacion with horarelacion,
	 * fechaenvio with horaenvio and fechadocu with horadocu; nothing here combines or checks the
	 * pairs.
	 */
	private  Date fecharelacion;
	private  Date horarelacion;
	private  Date fechaenvio;
	private  Date horaenvio;
	private  int idpersonal;
	private  Date fechadocu;
	private  Date horadocu;

	//contructor de la clase
	public Notacargo_talones()
	{

	}

	//contructor de la clase con llave primaria
	public Notacargo_talones(long no_nota)
	{
	  this();
	  this.no_nota = no_nota;
	}

	//setter de los atributos de notacargo_talones
	public void setNo_nota(long no_nota)
	{
	  this.no_nota = no_nota;
	}

	public void setCla_talonenvio(String cla_talonenvio)
	{
	  this.cla_talonenvio = cla_talonenvio;
	}

	public void setMetodoenvio(int metodoenvio)
	{
	  this.metodoenvio = metodoenvio;
	}

	public void setNo_guiaenvio(String no_guiaenvio)
	{
	  this.no_guiaenvio = no_guiaenvio;
	}

	public void setFecharelacion(Date fecharelacion)
	{
	  this.fecharelacion = fecharelacion;
	}

	public void setHorarelacion(Date horarelacion)
	{
	  this.horarelacion = horarelacion;
	}

	public void setFechaenvio(Date fechaenvio)
	{
	  this.fechaenvio = fechaenvio;
	}

	public void setHoraenvio(Date horaenvio)
	{
	  this.horaenvio = horaenvio;
	}

	public void setIdpersonal(int idpersonal)
	{
	  this.idpersonal = idpersonal;
	}

	public void setFechadocu(Date fechadocu)
	{
	  this.fechadocu = fechadocu;
	}

	public void setHoradocu(Date horadocu)
	{
	  this.horadocu = horadocu;
	}

	//getter de los atributos de notacargo_talones
	public long getNo_nota()
	{
	  return no_nota;
	}

	public String getCla_talonenvio()
	{
	 // An unset cla_talonenvio reads as an empty string, not null.
	 if(cla_talonenvio == null)
	 return "";
	 return cla_talonenvio;
	}

	public int getMetodoenvio()
	{
	  return metodoenvio;
	}

	public String getNo_guiaenvio()
	{
	 if(no_guiaenvio == null)
	 return "";
	 return no_guiaenvio;
	}

	public Date getFecharelacion()
	{
	  return fecharelacion;
	}

	public Date getHorarelacion()
	{
	  return horarelacion;
	}

	public Date getFechaenvio()
	{
	  return fechaenvio;
	}

	public Date getHoraenvio()
	{
	  return horaenvio;
	}

	public int getIdpersonal()
	{
	  return idpersonal;
	}

	public Date getFechadocu()
	{
	  return fechadocu;
	}

	public Date getHoradocu()
	{
	  return horadocu;
	}
}
