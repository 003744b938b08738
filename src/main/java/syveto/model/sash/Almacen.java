package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one almacen row with no validation. Unset ints read as 0 and unset dates as
 * null.
 */
public class Almacen implements GenericModel 
{
	private int idalmacen;
	private String nombre;
	private int estatus;
	private int tipoalmacen;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	/**
	 * Constructor predeterminado
	 */
	public Almacen() 
	{
	
	}

	/**
	 * Constructor que requiere al menos un elemento para llenar la llave
	 * primaria de la tabla.
	 * 
	 * @param _idalmacen
	 *            Entero requerido para llenar la llave primaria
	 */
	public Almacen(int _idalmacen) 
	{
		// Calls the default constructor first. Only idalmacen is filled; the rest keep their
		// defaults.
		this();
		idalmacen = _idalmacen;
	}

	/**
	 * 
	 * @param _idalmacen
	 *            valor numérico para idalmacen
	 */
	public void setIdalmacen(int _idalmacen) 
	{
		idalmacen = _idalmacen;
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
	 * @param _estatus
	 *            valor numérico para estatus
	 */
	public void setEstatus(int _estatus) 
	{
		estatus = _estatus;
	}

	/**
	 * 
	 * @param _tipoalmacen
	 *            valor numérico para tipoalmacen
	 */
	public void setTipoalmacen(int _tipoalmacen) 
	{
		tipoalmacen = _tipoalmacen;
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
	 * @return the idalmacen
	 */
	public int getIdalmacen() 
	{
		return idalmacen;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() 
	{
		// Null is turned into an empty string here, so callers can concatenate or compare without
		// a null check.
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
	 * @return the estatus
	 */
	public int getEstatus() 
	{
		return estatus;
	}

	/**
	 * @return the tipoalmacen
	 */
	public int getTipoalmacen() 
	{
		return tipoalmacen;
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

		// Returns null when no date was set, so callers must check before formatting.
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
