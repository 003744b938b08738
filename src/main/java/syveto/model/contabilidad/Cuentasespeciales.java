/*
 * Holds one record keyed by a single idcuenta string, with motivo text, the ints generadoctos,
 * idpersonal and estatus, a fecha and hora pair, and a nivelcuenta string. All members are direct
 * reads and writes: null strings come back as "", Dates as null, and ints as 0 when unset.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Cuentasespeciales implements GenericModel
{

	private String idcuenta;
	private String motivo;
	/**
	 * generadoctos and estatus are plain ints with no check on the value set, so any int is kept.
	 */
	private int generadoctos;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private int estatus;
	private String nivelcuenta;
	
	
	/**
	*  Constructor vacio
	*/
	public Cuentasespeciales(){}

	/**
	*  Constructor con Primary Keys
	*/
	public Cuentasespeciales( String idcuenta )
	{
		// Only idcuenta is set here; motivo and nivelcuenta read "" and the ints read 0 until
		// their setters run.
		this();
		this.idcuenta = idcuenta;
	}
	/**
	*  Metodos set() para los campos
	*/

	public void setIdcuenta(String idcuenta)
	{
		this.idcuenta = idcuenta;
	}
	public void setMotivo(String motivo)
	{
		this.motivo = motivo;
	}
	public void setGeneradoctos(int generadoctos)
	{
		this.generadoctos = generadoctos;
	}
	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}
	public void setFecha(Date fecha)
	{
		this.fecha = fecha;
	}
	public void setHora(Date hora)
	{
		this.hora = hora;
	}
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}
	public void setNivelcuenta(String nivelcuenta)
	{
		this.nivelcuenta = nivelcuenta;
	}


	/**
	*  Metodos get() para los campos
	*/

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
	public String getMotivo( )
	{
		if(this.motivo==null)
		{
			return "";
		}
		else
		{
			return this.motivo;
		}
	}
	public int getGeneradoctos( )
	{
		return this.generadoctos;
	}
	public int getIdpersonal( )
	{
		return this.idpersonal;
	}
	public Date getFecha( )
	{
		return this.fecha;
	}
	public Date getHora( )
	{
		return this.hora;
	}
	public int getEstatus( )
	{
		return this.estatus;
	}
	/**
	 * A null nivelcuenta reads as "", the same as a nivelcuenta deliberately set to "".
	 */
	public String getNivelcuenta( )
	{
		if(this.nivelcuenta==null)
		{
			return "";
		}
		else
		{
			return this.nivelcuenta;
		}
	}
	

}
