package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one estatus row. vigencia is an int stored as given, with no range check.
 */
public class Estatus implements GenericModel 
{
	private int idestatus;
	private String nombre;
	private int vigencia;
	private int idpersonal;
	private String descripcion;
	private Date fechamod;
	private Date horamod;

	/**
	 * Constructor predeterminado
	 */
	public Estatus() 
	{
	
	}

	/**
	 * Constructor que requiere al menos un elemento para llenar la llave
	 * primaria de la tabla.
	 * 
	 * @param _idestatus
	 *            Entero requerido para llenar la llave primaria
	 */
	public Estatus(int _idestatus) 
	{
		// Calls the default constructor first; only idestatus is set.
		this();
		idestatus = _idestatus;
	}

	/**
	 * 
	 * @param _idestatus
	 *            Valor numérico para idestatus
	 */
	public void setIdestatus(int _idestatus) 
	{
		idestatus = _idestatus;
	}

	/**
	 * 
	 * @param _nombre
	 *            Cadena para nombre
	 */
	public void setNombre(String _nombre) 
	{
		nombre = _nombre;
	}

	/**
	 * 
	 * @param _vigencia
	 *            Valor numérico para vigencia
	 */
	public void setVigencia(int _vigencia) 
	{
		vigencia = _vigencia;
	}

	/**
	 * 
	 * @param _idpersonal
	 *            Valor numérico para idpersonal
	 */
	public void setIdpersonal(int _idpersonal) 
	{
		idpersonal = _idpersonal;
	}

	/**
	 * 
	 * @param _descripcion
	 *            Cadena para descripcion
	 */
	public void setDescripcion(String _descripcion) 
	{
		descripcion = _descripcion;
	}

	/**
	 * 
	 * @param _fechamod
	 *            Fecha para fechamod
	 */
	public void setFechamod(Date _fechamod) 
	{
		fechamod = _fechamod;
	}

	/**
	 * 
	 * @param _horamod
	 *            Fecha para horamod
	 */
	public void setHoramod(Date _horamod) 
	{
		horamod = _horamod;
	}

	/**
	 * @return the idestatus
	 */
	public int getIdestatus() 
	{
		return idestatus;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() 
	{
		// A null nombre is returned as an empty string.
		if (nombre == null) 
		{
			return "";
		} 
		else 
		{
			return nombre;
		}
	}

	/**
	 * @return the vigencia
	 */
	public int getVigencia() 
	{
		// Reads 0 until setVigencia is called.
		return vigencia;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() 
	{
		return idpersonal;
	}

	/**
	 * @return the descripcion
	 */
	public String getDescripcion() 
	{
		// descripcion is treated the same way: a null reads as "".
		if (descripcion == null) 
		{
			return "";
		} 
		else 
		{
			return descripcion;
		}
	}

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() 
	{
		// May be null; it is returned as stored.
		return fechamod;
	}

	/**
	 * @return the horamod
	 */
	public Date getHoramod() 
	{
		return horamod;
	}
}
