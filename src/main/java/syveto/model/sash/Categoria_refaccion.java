package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one categoria_refaccion row. Its key is named idcategoria, the same field name
 * Categoria_equipo uses, so the two ids are easy to mix up.
 */
public class Categoria_refaccion implements GenericModel 
{
	private int idcategoria;
	private String nombre;
	private String medida;
	private int idpersonal;
	private int estatus;
	private Date fechamod;
	private Date horamod;

	/**
	 * Constructor predeterminado
	 */
	public Categoria_refaccion() 
	{

	}

	/**
	 * Constructor que requiere al menos un elemento para llenar la llave
	 * primaria de la tabla.
	 * 
	 * @param _idcategoria
	 *            Entero requerido para llenar la llave primaria
	 */
	public Categoria_refaccion(int _idcategoria) 
	{
		// Calls the default constructor first; only idcategoria is filled.
		this();
		idcategoria = _idcategoria;
	}

	/**
	 * @param _idcategoria
	 *            Entero con valor para modificar el atributo idcategoria
	 */
	public void setIdcategoria(int _idcategoria) 
	{
		idcategoria = _idcategoria;
	}

	/**
	 * 
	 * @param _nombre
	 *            Cadena con valor para modificar el atributo nombre
	 */
	public void setNombre(String _nombre) 
	{
		nombre = _nombre;
	}

	/**
	 * 
	 * @param _medida
	 *            Cadena con valor para modificar el atributo medida
	 */
	public void setMedida(String _medida) 
	{
		medida = _medida;
	}

	/**
	 * 
	 * @param _idpersonal
	 *            Entero con valor para modificar el atributo idpersonal
	 */
	public void setIdpersonal(int _idpersonal) 
	{
		idpersonal = _idpersonal;
	}

	/**
	 * @param _estatus
	 *            Entero con valor para modificar el atributo estatus
	 */
	public void setEstatus(int _estatus) 
	{
		estatus = _estatus;
	}

	/**
	 * @param _fechamod
	 *            Fecha con valor para modificar el atributo fechamod
	 */
	public void setFechamod(Date _fechamod) 
	{
		fechamod = _fechamod;
	}

	/**
	 * @param _horamod
	 *            Fecha con valor para modificar el atributo horamod
	 */
	public void setHoramod(Date _horamod) 
	{
		horamod = _horamod;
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
		// Null comes back as an empty string.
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
	 * @return the medida
	 */
	public String getMedida() 
	{
		// medida follows the same rule: a null is read as an empty string and is never returned.
		if (medida == null) 
		{
			return "";
		} 
		else 
		{
			return medida;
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
	 * @return the estatus
	 */
	public int getEstatus() 
	{
		// Reads 0 until setEstatus is called, and that 0 cannot be told apart from an explicit 0.
		return estatus;
	}

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() 
	{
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
