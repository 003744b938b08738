package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one marca row. Setters store values without checks, including null.
 */
public class Marca implements GenericModel 
{
	private int idmarca;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	/**
	 * Constructor predeterminado de la clase. Inicializa propiedades si es
	 * necesario
	 */
	public Marca() 
	{
	}

	/**
	 * Constructor que requiere los valores de la llave primaria de la tabla.
	 */
	public Marca(int _idmarca) 
	{
		// Calls the default constructor first. Only idmarca is set; everything else keeps its
		// default.
		this();
		idmarca = _idmarca;
	}

	/**
	 * @param _idmarca
	 *            entero con valor para el idmarca
	 */
	public void setIdmarca(int _idmarca) 
	{
		idmarca = _idmarca;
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
	 * @param _fechamod
	 *            date con valor para el fechamod
	 */
	public void setFechamod(Date _fechamod) 
	{
		fechamod = _fechamod;
	}

	/**
	 * @param _horamod
	 *            date con valor para el horamod
	 */
	public void setHoramod(Date _horamod) 
	{
		horamod = _horamod;
	}

	/**
	 * @return the idmarca
	 */
	public int getIdmarca() 
	{
		return idmarca;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() 
	{
		// A null nombre comes back as an empty string, never null.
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
		// Returns null if setFechamod was never called.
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
