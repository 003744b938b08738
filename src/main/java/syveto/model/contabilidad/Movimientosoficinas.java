/*
 * Models an office account movement whose keyed constructor takes office id, date, account id and
 * an integer tipo, with the amount and staff id kept beside them. All fields are plain mutable
 * values. Only the office id getter substitutes an empty string for null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Movimientosoficinas implements GenericModel {

	 //atributos de movimientosoficinas
	private  String idoficina;
	private  Date fecha;
	private  int idcuenta;
	private  double importe;
	private  int tipo;
	private  int idpersonal;

	//contructor de la clase
	public Movimientosoficinas()
	{

	}

	//contructor de la clase con llave primaria
	public Movimientosoficinas(String idoficina, Date fecha, int idcuenta, int tipo)
	{
	  this();
	  this.idoficina = idoficina;
	  this.fecha = fecha;
	  this.idcuenta = idcuenta;
	  // Unlike importe, tipo is set by this keyed constructor alongside office, date and account;
	  // importe and idpersonal start at 0.
	  this.tipo = tipo;
	}

	//setter de los atributos de movimientosoficinas
	public void setIdoficina(String idoficina)
	{
	  this.idoficina = idoficina;
	}

	public void setFecha(Date fecha)
	{
	  this.fecha = fecha;
	}

	public void setIdcuenta(int idcuenta)
	{
	  this.idcuenta = idcuenta;
	}

	public void setImporte(double importe)
	{
	  this.importe = importe;
	}

	public void setTipo(int tipo)
	{
	  this.tipo = tipo;
	}

	public void setIdpersonal(int idpersonal)
	{
	  this.idpersonal = idpersonal;
	}

	//getter de los atributos de movimientosoficinas
	public String getIdoficina()
	{
	 if(idoficina == null)
	 return "";
	 return idoficina;
	}

	public Date getFecha()
	{
	  return fecha;
	}

	public int getIdcuenta()
	{
	  return idcuenta;
	}

	public double getImporte()
	{
	  return importe;
	}

	public int getTipo()
	{
	  return tipo;
	}

	public int getIdpersonal()
	{
	  return idpersonal;
	}
}
