/*
 * Represents a requisition reason identified by a pair of values, an integer idmotivo and a String
 * iddepto, with a name, status, and the staff id and date/time of the last change. The
 * two-argument constructor fills only that key pair. Getters convert a null iddepto or nombre to
 * an empty string, while the dates come back as stored.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivosrequisicion implements GenericModel {

	 //atributos de motivosrequisicion
	private  int idmotivo;
	private  String iddepto;
	private  String nombre;
	private  int idpersonal;
	private  Date fechamod;
	private  Date horamod;
	private  int estatus;

	//contructor de la clase
	public Motivosrequisicion()
	{

	}

	//contructor de la clase con llave primaria
	public Motivosrequisicion(int idmotivo, String iddepto)
	{
	  this();
	  this.idmotivo = idmotivo;
	  // The department id is stored as given, so a null here is kept and only masked later by
	  // getIddepto.
	  this.iddepto = iddepto;
	}

	//setter de los atributos de motivosrequisicion
	public void setIdmotivo(int idmotivo)
	{
	  this.idmotivo = idmotivo;
	}

	public void setIddepto(String iddepto)
	{
	  this.iddepto = iddepto;
	}

	public void setNombre(String nombre)
	{
	  this.nombre = nombre;
	}

	public void setIdpersonal(int idpersonal)
	{
	  this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod)
	{
	  this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod)
	{
	  this.horamod = horamod;
	}

	public void setEstatus(int estatus)
	{
	  this.estatus = estatus;
	}

	//getter de los atributos de motivosrequisicion
	public int getIdmotivo()
	{
	  return idmotivo;
	}

	public String getIddepto()
	{
	 if(iddepto == null)
	 return "";
	 return iddepto;
	}

	public String getNombre()
	{
	 if(nombre == null)
	 return "";
	 return nombre;
	}

	public int getIdpersonal()
	{
	  return idpersonal;
	}

	public Date getFechamod()
	{
	  return fechamod;
	}

	public Date getHoramod()
	{
	  return horamod;
	}

	public int getEstatus()
	{
	  return estatus;
	}
}
