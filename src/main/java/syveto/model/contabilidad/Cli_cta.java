/*
 * Holds a link record of three string keys (idcliente, idcuenta and idoficina) plus an int
 * nocliente, as a plain mutable bean whose String getters turn null into "".
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Cli_cta implements GenericModel
{

	private String idcliente;
	private String idcuenta;
	private String idoficina;
	private int nocliente;
	
	
	/**
	*  Constructor vacio
	*/
	public Cli_cta(){}

	/**
	*  Constructor con Primary Keys
	*/
	public Cli_cta( String idcliente, String idcuenta, String idoficina )
	{
		// The keyed constructor fills all three strings but leaves nocliente at 0.
		this();
		this.idcliente = idcliente;
		this.idcuenta = idcuenta;
		this.idoficina = idoficina;
	}
	/**
	*  Metodos set() para los campos
	*/

	public void setIdcliente(String idcliente)
	{
		this.idcliente = idcliente;
	}
	public void setIdcuenta(String idcuenta)
	{
		this.idcuenta = idcuenta;
	}
	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}
	public void setNocliente(int nocliente)
	{
		this.nocliente = nocliente;
	}


	/**
	*  Metodos get() para los campos
	*/

	public String getIdcliente( )
	{
		if(this.idcliente==null)
		{
			return "";
		}
		else
		{
			return this.idcliente;
		}
	}
	public String getIdcuenta( )
	{
		if(this.idcuenta==null)
		{
			return "";
		}
		else
		{
			return this.idcuenta;
		}
	}
	public String getIdoficina( )
	{
		if(this.idoficina==null)
		{
			return "";
		}
		else
		{
			return this.idoficina;
		}
	}
	/**
	 * nocliente is kept apart from idcliente; nothing here keeps the two consistent, and it reads
	 * 0 until set.
	 */
	public int getNocliente( )
	{
		return this.nocliente;
	}
	

}
