/*
 * Holds one account balance row as a mutable bean: an account id, a talon number, a date, the
 * importe, saldo and abonos amounts, and report fields. Values go in through setters and come out
 * through getters with no calculation between them. Only the String account id is normalised, so a
 * null id reads back as an empty string, while the Date fields can read back null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Leesaldo implements GenericModel {

	 //atributos de leesaldo
	private  String idcuenta;
	private  long talon;
	private  Date fecha;
	private  double importe;
	private  double saldo;
	private  double abonos;
	private  int informe;
	private  Date fecha_inf;
	private  Date hora_inf;

	//setter de los atributos de leesaldo
	public void setIdcuenta(String idcuenta)
	{
	  this.idcuenta = idcuenta;
	}

	public void setTalon(long talon)
	{
	  this.talon = talon;
	}

	public void setFecha(Date fecha)
	{
	  this.fecha = fecha;
	}

	public void setImporte(double importe)
	{
	  this.importe = importe;
	}

	public void setSaldo(double saldo)
	{
	  this.saldo = saldo;
	}

	public void setAbonos(double abonos)
	{
	  this.abonos = abonos;
	}

	public void setInforme(int informe)
	{
	  this.informe = informe;
	}

	public void setFecha_inf(Date fecha_inf)
	{
	  this.fecha_inf = fecha_inf;
	}

	public void setHora_inf(Date hora_inf)
	{
	  this.hora_inf = hora_inf;
	}

	//getter de los atributos de leesaldo
	public String getIdcuenta()
	{
	 // A null account id is returned as an empty string so callers can compare or concatenate
	 // without a null check; the stored field itself stays null.
	 if(idcuenta == null)
	 return "";
	 return idcuenta;
	}

	public long getTalon()
	{
	  return talon;
	}

	public Date getFecha()
	{
	  return fecha;
	}

	public double getImporte()
	{
	  return importe;
	}

	public double getSaldo()
	{
	  return saldo;
	}

	public double getAbonos()
	{
	  return abonos;
	}

	public int getInforme()
	{
	  return informe;
	}

	public Date getFecha_inf()
	{
	  return fecha_inf;
	}

	public Date getHora_inf()
	{
	  return hora_inf;
	}
}
