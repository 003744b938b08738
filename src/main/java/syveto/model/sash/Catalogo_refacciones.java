package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one catalogo_refacciones row. No value is checked or normalised on the way in.
 */
public class Catalogo_refacciones implements GenericModel 
{
	private int idcatalogo_refacciones;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	/**
	 * Constructor predeterminado de la clase. Inicializa propiedades si es
	 * necesario
	 */
	public Catalogo_refacciones() 
	{

	}

	/**
	 * Constructor que requiere los valores de la llave primaria de la tabla.
	 */
	public Catalogo_refacciones(int _idcatalogo_refacciones) 
	{

		// Calls the default constructor first, then fills only idcatalogo_refacciones; the other
		// fields keep Java defaults.
		this();
		idcatalogo_refacciones = _idcatalogo_refacciones;
	}

	/**
	 * @param _idcatalogo_refacciones
	 *            entero con valor para el idcatalogo_refacciones
	 */
	public void setIdcatalogo_refacciones(int _idcatalogo_refacciones) 
	{
		idcatalogo_refacciones = _idcatalogo_refacciones;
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
	 * @return the idcatalogo_refacciones
	 */
	public int getIdcatalogo_refacciones() 
	{
		return idcatalogo_refacciones;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() 
	{
		// Null becomes an empty string here, while the other getters return the stored value
		// unchanged.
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
		// Returns the same Date object that was set, or null; it is not copied.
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
