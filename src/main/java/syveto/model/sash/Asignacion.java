package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one asignacion row. Setters store whatever they get, including null, without
 * checks.
 */
public class Asignacion implements GenericModel 
{
	private int idasignacion;
	private String nombre;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	/**
	 * Constructor predeterminado
	 */
	public Asignacion() 
	{

	}

	/**
	 * Constructor que requiere al menos un elemento para llenar la llave
	 * primaria de la tabla.
	 * 
	 * @param _idasignacion
	 *            Entero requerido para llenar la llave primaria
	 */
	public Asignacion(int _idasignacion) 
	{
		// Calls the default constructor first. Only idasignacion is set; idpersonal stays 0.
		this();
		idasignacion = _idasignacion;
	}

	/**
	 * 
	 * @param _idasignacion
	 *            valor numérico para idasignacion
	 */
	public void setIdasignacion(int _idasignacion) 
	{
		idasignacion = _idasignacion;
	}

	/**
	 * 
	 * @param _nombre
	 *            cadena para nombre
	 */
	public void setNombre(String _nombre) 
	{
		nombre = _nombre;
	}

	/**
	 * 
	 * @param _idpersonal
	 *            valor numérico para idpersonal
	 */
	public void setIdpersonal(int _idpersonal) 
	{
		idpersonal = _idpersonal;
	}

	/**
	 * 
	 * @param _fechamod
	 *            date para fechamod
	 */
	public void setFechamod(Date _fechamod) 
	{
		fechamod = _fechamod;
	}

	/**
	 * 
	 * @param _horamod
	 *            date para horamod
	 */
	public void setHoramod(Date _horamod) 
	{
		horamod = _horamod;
	}

	/**
	 * @return the idasignacion
	 */
	public int getIdasignacion() 
	{
		return idasignacion;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre()
	{
		// An unset nombre reads as an empty string, never null.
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
	 * @return the idpersonal
	 */
	public int getIdpersonal() 
	{
		return idpersonal;
	}

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() 
	{
		// Returns null if setFechamod was never called.
		return fechamod;
	}

	/**
	 * @return the horamod
	 */
	public Date getHoramod() 
	{
		// horamod is kept apart from fechamod and may be null on its own.
		return horamod;
	}
}
