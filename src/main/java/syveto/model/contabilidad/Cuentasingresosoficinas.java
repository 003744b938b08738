/*
 * Holds one record keyed by an int idcuentaingreso, with three strings (descripcion, cuenta and
 * clabe) and an int status. Setters store values unchanged and getters return them, turning null
 * strings into "".
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Cuentasingresosoficinas implements GenericModel
{

	private int idcuentaingreso;
	private String descripcion;
	private String cuenta;
	/**
	 * cuenta and clabe get no length or digit check here, so any text, including "", is stored and
	 * returned as given.
	 */
	private String clabe;
	/**
	 * status is a plain int; it reads 0 until set, and no range is enforced.
	 */
	private int status;
	
	
	/**
	*  Constructor vacio
	*/
	public Cuentasingresosoficinas(){}

	/**
	*  Constructor con Primary Keys
	*/
	public Cuentasingresosoficinas( int idcuentaingreso )
	{
		this();
		// Only the int key is set; the three strings stay null and read as "".
		this.idcuentaingreso = idcuentaingreso;
	}
	/**
	*  Metodos set() para los campos
	*/

	public void setIdcuentaingreso(int idcuentaingreso)
	{
		this.idcuentaingreso = idcuentaingreso;
	}
	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}
	public void setCuenta(String cuenta)
	{
		this.cuenta = cuenta;
	}
	public void setClabe(String clabe)
	{
		this.clabe = clabe;
	}
	public void setStatus(int status)
	{
		this.status = status;
	}


	/**
	*  Metodos get() para los campos
	*/

	public int getIdcuentaingreso( )
	{
		return this.idcuentaingreso;
	}
	public String getDescripcion( )
	{
		if(this.descripcion==null)
		{
			return "";
		}
		else
		{
			return this.descripcion;
		}
	}
	public String getCuenta( )
	{
		if(this.cuenta==null)
		{
			return "";
		}
		else
		{
			return this.cuenta;
		}
	}
	public String getClabe( )
	{
		if(this.clabe==null)
		{
			return "";
		}
		else
		{
			return this.clabe;
		}
	}
	public int getStatus( )
	{
		return this.status;
	}
	

}
