/*
 * Mutable holder for one record's values, filled by setters and read by getters with no validation
 * or cross-field rules. Every String getter (nombre, telefono, nextel, rfc, direccion) maps a null
 * field to an empty string, so callers can concatenate or compare without null checks. getFechamod
 * and getHoramod return the stored Date reference, or null when it was never set.
 */
package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

public class Proveedor implements GenericModel
{
	private int idproveedor;
	private String nombre;
	private String telefono;
	private String nextel;
	private String rfc;
	private int estatus;
	private String direccion;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Proveedor(){}
	/**
	 * Only idproveedor is set; the rest stay at 0 or null until their setters run.
	 */
	public Proveedor(int idproveedor)
	{
		this();
		this.idproveedor = idproveedor;
	}
	public void setIdproveedor(int idproveedor)
	{
		this.idproveedor = idproveedor;
	}
	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}
	public void setTelefono(String telefono)
	{
		this.telefono = telefono;
	}
	public void setNextel(String nextel)
	{
		this.nextel = nextel;
	}
	public void setRfc(String rfc)
	{
		this.rfc = rfc;
	}
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}
	public void setDireccion(String direccion)
	{
		this.direccion = direccion;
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

	public int getIdproveedor()
	{
		return this.idproveedor;
	}
	/**
	 * Same null-to-"" rule as the other String getters; the stored field itself stays null.
	 */
	public String getNombre()
	{
		if(this.nombre == null)
		{
			return "";
		}
		return this.nombre;
	}
	public String getTelefono()
	{
		if(this.telefono == null)
		{
			return "";
		}
		return this.telefono;
	}
	public String getNextel()
	{
		if(this.nextel == null)
		{
			return "";
		}
		return this.nextel;
	}
	public String getRfc()
	{
		if(this.rfc == null)
		{
			return "";
		}
		return this.rfc;
	}
	public int getEstatus()
	{
		return this.estatus;
	}
	public String getDireccion()
	{
		if(this.direccion == null)
		{
			return "";
		}
		return this.direccion;
	}
	public int getIdpersonal()
	{
		return this.idpersonal;
	}
	public Date getFechamod()
	{
		return this.fechamod;
	}
	public Date getHoramod()
	{
		return this.horamod;
	}
}
