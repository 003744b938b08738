/*
 * Holds one row that sets three account strings (idcuenta_mayor, idcuenta_detalle and
 * idcuenta_equivalente) side by side under a long key. It also has centrocosto and centrobeneficio
 * ints and a modification stamp made of fechamod, horamod and idpersonal. No method checks or
 * links the strings; each is stored and returned as given, with null read as "".
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Configuracion_cuentas implements GenericModel
{

	/**
	 * The key is a primitive long, so an instance made with the empty constructor has key 0, which
	 * cannot be told apart from a real key of 0.
	 */
	private long idconfiguracion_cuentas;
	private String idcuenta_mayor;
	private String idcuenta_detalle;
	private String idcuenta_equivalente;
	/**
	 * centrocosto and centrobeneficio are ints with no range check; unset values read 0.
	 */
	private int centrocosto;
	private int centrobeneficio;
	/**
	 * fechamod and horamod keep the caller's Date reference. Nothing here refreshes them when
	 * another setter runs, so the caller must set them, together with idpersonal, on each change.
	 */
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	
	
	/**
	*  Constructor vacio
	*/
	public Configuracion_cuentas(){}

	/**
	*  Constructor con Primary Keys
	*/
	public Configuracion_cuentas( long idconfiguracion_cuentas )
	{
		this();
		// Only the key is assigned; the three account strings stay null and read as "" until set.
		this.idconfiguracion_cuentas = idconfiguracion_cuentas;
	}
	/**
	*  Metodos set() para los campos
	*/

	public void setIdconfiguracion_cuentas(long idconfiguracion_cuentas)
	{
		this.idconfiguracion_cuentas = idconfiguracion_cuentas;
	}
	public void setIdcuenta_mayor(String idcuenta_mayor)
	{
		this.idcuenta_mayor = idcuenta_mayor;
	}
	public void setIdcuenta_detalle(String idcuenta_detalle)
	{
		this.idcuenta_detalle = idcuenta_detalle;
	}
	public void setIdcuenta_equivalente(String idcuenta_equivalente)
	{
		this.idcuenta_equivalente = idcuenta_equivalente;
	}
	public void setCentrocosto(int centrocosto)
	{
		this.centrocosto = centrocosto;
	}
	public void setCentrobeneficio(int centrobeneficio)
	{
		this.centrobeneficio = centrobeneficio;
	}
	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}
	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}


	/**
	*  Metodos get() para los campos
	*/

	public long getIdconfiguracion_cuentas( )
	{
		return this.idconfiguracion_cuentas;
	}
	public String getIdcuenta_mayor( )
	{
		if(this.idcuenta_mayor==null)
		{
			return "";
		}
		else
		{
			return this.idcuenta_mayor;
		}
	}
	public String getIdcuenta_detalle( )
	{
		if(this.idcuenta_detalle==null)
		{
			return "";
		}
		else
		{
			return this.idcuenta_detalle;
		}
	}
	public String getIdcuenta_equivalente( )
	{
		if(this.idcuenta_equivalente==null)
		{
			return "";
		}
		else
		{
			return this.idcuenta_equivalente;
		}
	}
	public int getCentrocosto( )
	{
		return this.centrocosto;
	}
	public int getCentrobeneficio( )
	{
		return this.centrobeneficio;
	}
	public Date getFechamod( )
	{
		return this.fechamod;
	}
	public Date getHoramod( )
	{
		return this.horamod;
	}
	public int getIdpersonal( )
	{
		return this.idpersonal;
	}
	

}
