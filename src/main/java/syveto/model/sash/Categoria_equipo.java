package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one categoria_equipo row. Its key field is idcategoria, not idcategoria_equipo.
 */
public class Categoria_equipo implements GenericModel 
{
	private int idcategoria;
	private String nombre;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;

	/**
	 * Constructor predeterminado
	 */
	public Categoria_equipo() 
	{

	}

	/**
	 * Constructor que requiere al menos un elemento para llenar la llave
	 * primaria de la tabla.
	 * 
	 * @param _idcategoria
	 *            Entero requerido para llenar la llave primaria
	 */
	public Categoria_equipo(int _idcategoria) 
	{
		// Calls the default constructor first; only idcategoria is set.
		this();
		idcategoria = _idcategoria;
	}

	/**
	 * 
	 * @param _idcategoria
	 *            Valor numérico para idcategoria
	 */
	public void setIdcategoria(int _idcategoria) 
	{
		idcategoria = _idcategoria;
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
	 * @param _estatus
	 *            Valor numérico para estatus
	 */
	public void setEstatus(int _estatus) 
	{
		estatus = _estatus;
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
	 * 
	 * @param _idpersonal
	 *            Valor numérico para idpersonal
	 */
	public void setIdpersonal(int _idpersonal) 
	{

		idpersonal = _idpersonal;
	}

	/**
	 * @return the idcategoria
	 */
	public int getIdcategoria() 
	{
		return idcategoria;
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
	 * @return the estatus
	 */
	public int getEstatus() 
	{
		return estatus;
	}

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() 
	{
		// fechamod and horamod are separate Date fields, and either may be null.
		return fechamod;
	}

	/**
	 * @return the horamod
	 */
	public Date getHoramod() 
	{
		return horamod;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() 
	{
		// Reads 0 until setIdpersonal is called.
		return idpersonal;
	}
}
