package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * Row holder keyed by idmotivo alone. nombre and status keep their defaults until their setters
 * run.
 */
public class Motivosreembolsosoficinas implements GenericModel {

	 //atributos de motivosreembolsosoficinas
	private  int idmotivo;
	private  String nombre;
	private  int status;

	//contructor de la clase
	public Motivosreembolsosoficinas()
	{

	}

	//contructor de la clase con llave primaria
	public Motivosreembolsosoficinas(int idmotivo)
	{
	  this();
	  this.idmotivo = idmotivo;
	}

	//setter de los atributos de motivosreembolsosoficinas
	public void setIdmotivo(int idmotivo)
	{
	  this.idmotivo = idmotivo;
	}

	public void setNombre(String nombre)
	{
	  this.nombre = nombre;
	}

	public void setStatus(int status)
	{
	  this.status = status;
	}

	//getter de los atributos de motivosreembolsosoficinas
	public int getIdmotivo()
	{
	  return idmotivo;
	}

	public String getNombre()
	{
	 // Returns "" rather than null when nombre was never set.
	 if(nombre == null)
	 return "";
	 return nombre;
	}

	public int getStatus()
	{
	  return status;
	}
}
