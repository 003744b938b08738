package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one catalogo_equipo row. Ints default to 0 and Dates to null until set.
 */
public class Catalogo_equipo implements GenericModel 
{
	private int idcatalogo_equipo;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	/**
	 * Constructor predeterminado
	 */
	public Catalogo_equipo() 
	{
	
	}

	/**
	 * Constructor que requiere al menos un elemento para llenar la llave
	 * primaria de la tabla.
	 * 
	 * @param _idcatalogo_equipo
	 *            Entero requerido para llenar la llave primaria
	 */
	public Catalogo_equipo(int _idcatalogo_equipo) 
	{
		// Delegates to the default constructor, then sets only the key; estatus and idpersonal
		// read as 0.
		this();
		idcatalogo_equipo = _idcatalogo_equipo;
	}

	/**
	 * @param _idcatalogo_equipo
	 *            entero con valor para el idcatalogo_equipo
	 */
	public void setIdcatalogo_equipo(int _idcatalogo_equipo) 
	{
		idcatalogo_equipo = _idcatalogo_equipo;
	}

	/**
	 * @param _nombre
	 *            cadena con valor para el nombre
	 */
	public void setNombre(String _nombre) 
	{
		nombre = _nombre;
	}

	/**
	 * @param _estatus
	 *            entero con valor para el estatus
	 */
	public void setEstatus(int _estatus) 
	{
		estatus = _estatus;
	}

	/**
	 * @param _idpersonal
	 *            entero con valor para el idpersonal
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
	 * @return the idcatalogo_equipo
	 */
	public int getIdcatalogo_equipo() 
	{
		return idcatalogo_equipo;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() 
	{
		// Returns an empty string instead of null, so a null passed to setNombre is hidden from
		// callers.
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
		// May be null. This getter does not substitute a value as getNombre does.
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
