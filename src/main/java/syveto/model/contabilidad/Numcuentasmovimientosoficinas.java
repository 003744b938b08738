/*
 * Links an integer account id and an office id, the two values the keyed constructor takes, to a
 * numerocuenta string and the referencianum and referenciaalfa strings. It is a plain mutable
 * bean: setters store values as given and every String getter turns null into an empty string. As
 * a result, idcuenta is the only value that can read back as a default, namely 0.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Numcuentasmovimientosoficinas implements GenericModel {

	 //atributos de numcuentasmovimientosoficinas
	private  int idcuenta;
	private  String idoficina;
	private  String numerocuenta;
	private  String referencianum;
	private  String referenciaalfa;

	//contructor de la clase
	public Numcuentasmovimientosoficinas()
	{

	}

	//contructor de la clase con llave primaria
	public Numcuentasmovimientosoficinas(int idcuenta, String idoficina)
	{
	  this();
	  this.idcuenta = idcuenta;
	  // The office id is kept as passed, null included; getIdoficina masks a null as an empty
	  // string.
	  this.idoficina = idoficina;
	}

	//setter de los atributos de numcuentasmovimientosoficinas
	public void setIdcuenta(int idcuenta)
	{
	  this.idcuenta = idcuenta;
	}

	public void setIdoficina(String idoficina)
	{
	  this.idoficina = idoficina;
	}

	public void setNumerocuenta(String numerocuenta)
	{
	  this.numerocuenta = numerocuenta;
	}

	public void setReferencianum(String referencianum)
	{
	  this.referencianum = referencianum;
	}

	public void setReferenciaalfa(String referenciaalfa)
	{
	  this.referenciaalfa = referenciaalfa;
	}

	//getter de los atributos de numcuentasmovimientosoficinas
	public int getIdcuenta()
	{
	  return idcuenta;
	}

	public String getIdoficina()
	{
	 if(idoficina == null)
	 return "";
	 return idoficina;
	}

	public String getNumerocuenta()
	{
	 if(numerocuenta == null)
	 return "";
	 return numerocuenta;
	}

	public String getReferencianum()
	{
	 if(referencianum == null)
	 return "";
	 return referencianum;
	}

	public String getReferenciaalfa()
	{
	 if(referenciaalfa == null)
	 return "";
	 return referenciaalfa;
	}
}
