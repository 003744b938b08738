/*
 * Carries one payment-method record as a mutable bean keyed by an integer id, with a name, status,
 * position, and the staff id plus date and time of the last change. It can be built empty or with
 * only the key, and every other field is filled by setters. Getters return stored values unchanged
 * except the name, which reads as an empty string when unset.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Metodopago implements GenericModel {

	 //atributos de metodopago
	private  int idtipometodopago;
	private  String nombre;
	private  int estatus;
	private  int posicion;
	private  int idpersonal;
	private  Date fechamod;
	private  Date horamod;

	//contructor de la clase
	public Metodopago()
	{

	}

	//contructor de la clase con llave primaria
	public Metodopago(int idtipometodopago)
	{
	  this();
	  // Only the key is set here; estatus, posicion and idpersonal remain 0, and nombre and the
	  // dates stay null until their setters run.
	  this.idtipometodopago = idtipometodopago;
	}

	//setter de los atributos de metodopago
	public void setIdtipometodopago(int idtipometodopago)
	{
	  this.idtipometodopago = idtipometodopago;
	}

	public void setNombre(String nombre)
	{
	  this.nombre = nombre;
	}

	public void setEstatus(int estatus)
	{
	  this.estatus = estatus;
	}

	public void setPosicion(int posicion)
	{
	  this.posicion = posicion;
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

	//getter de los atributos de metodopago
	public int getIdtipometodopago()
	{
	  return idtipometodopago;
	}

	public String getNombre()
	{
	 if(nombre == null)
	 return "";
	 return nombre;
	}

	public int getEstatus()
	{
	  return estatus;
	}

	public int getPosicion()
	{
	  return posicion;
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
}
