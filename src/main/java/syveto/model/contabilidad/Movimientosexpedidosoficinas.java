/*
 * Models an office movement whose keyed constructor takes office id, date, account id and
 * reference together; concepto, importe and idpersonal are set afterwards. String fields read back
 * as empty when null, whereas the date and the numeric fields return their raw values, with 0 for
 * any number never set.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Movimientosexpedidosoficinas implements GenericModel {

	 //atributos de movimientosexpedidosoficinas
	private  String idoficina;
	private  Date fecha;
	private  int idcuenta;
	private  String referencia;
	private  String concepto;
	private  double importe;
	private  int idpersonal;

	//contructor de la clase
	public Movimientosexpedidosoficinas()
	{

	}

	//contructor de la clase con llave primaria
	public Movimientosexpedidosoficinas(String idoficina, Date fecha, int idcuenta, String referencia)
	{
	  this();
	  this.idoficina = idoficina;
	  this.fecha = fecha;
	  this.idcuenta = idcuenta;
	  // This constructor takes the four values marked as the primary key; concepto stays null and
	  // importe and idpersonal stay 0 until set.
	  this.referencia = referencia;
	}

	//setter de los atributos de movimientosexpedidosoficinas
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

	public void setReferencia(String referencia)
	{
	  this.referencia = referencia;
	}

	public void setConcepto(String concepto)
	{
	  this.concepto = concepto;
	}

	public void setImporte(double importe)
	{
	  this.importe = importe;
	}

	public void setIdpersonal(int idpersonal)
	{
	  this.idpersonal = idpersonal;
	}

	//getter de los atributos de movimientosexpedidosoficinas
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

	public String getReferencia()
	{
	 if(referencia == null)
	 return "";
	 return referencia;
	}

	public String getConcepto()
	{
	 if(concepto == null)
	 return "";
	 return concepto;
	}

	public double getImporte()
	{
	  return importe;
	}

	public int getIdpersonal()
	{
	  return idpersonal;
	}
}
