package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one equipo row. idestatus, idasignacion, idmodelo, idtipo_equipo and idcompra
 * are plain ints, so they read 0 when never set.
 */
public class Equipo implements GenericModel 
{
	private int idequipo;
	private int idestatus;
	private int idasignacion;
	private int idmodelo;
	private int idtipo_equipo;
	private int idcompra;
	private String especificacion;
	private Date fecha_alta;
	private String serie;
	/**
	 * vida_util is an int with no range check, so negative values are kept as given.
	 */
	private int vida_util;

	/**
	 * Constructor predeterminado
	 */
	public Equipo() 
	{
		
	}

	/**
	 * Constructor que requiere al menos un elemento para llenar la llave
	 * primaria de la tabla.
	 * 
	 * @param _idequipo
	 *            Entero requerido para llenar la llave primaria
	 */
	public Equipo(int _idequipo) 
	{
		// Calls the default constructor first; only idequipo is set.
		this();
		idequipo = _idequipo;
	}

	/**
	 * @param _idequipo
	 *            Entero con valor para modificar el atributo idequipo
	 */
	public void setIdequipo(int _idequipo) 
	{
		idequipo = _idequipo;
	}

	/**
	 * @param _idestatus
	 *            Entero con valor para modificar el atributo idestatus
	 */
	public void setIdestatus(int _idestatus) 
	{
		idestatus = _idestatus;
	}

	/**
	 * @param _idasignacion
	 *            Entero con valor para modificar el atributo idasignacion
	 */
	public void setIdasignacion(int _idasignacion) 
	{
		idasignacion = _idasignacion;
	}

	/**
	 * @param _idmodelo
	 *            Entero con valor para modificar el atributo idmodelo
	 */
	public void setIdmodelo(int _idmodelo) 
	{
		idmodelo = _idmodelo;
	}

	/**
	 * @param _idtipo_equipo
	 *            Entero con valor para modificar el atributo idtipo_equipo
	 */
	public void setIdtipo_equipo(int _idtipo_equipo) 
	{
		idtipo_equipo = _idtipo_equipo;
	}

	/**
	 * @param _idcompra
	 *            Entero con valor para modificar el atributo idcompra
	 */
	public void setIdcompra(int _idcompra) 
	{
		idcompra = _idcompra;
	}

	/**
	 * @param _especificacion
	 *            Cadena con valor para modificar el atributo especificacion
	 */
	public void setEspecificacion(String _especificacion) 
	{
		especificacion = _especificacion;
	}

	/**
	 * @param _fecha_alta
	 *            Fecha con valor para modificar el atributo fecha_alta
	 */
	public void setFecha_alta(Date _fecha_alta) 
	{
		fecha_alta = _fecha_alta;
	}

	/**
	 * @param _serie
	 *            Cadena con valor para modificar el atributo serie
	 */
	public void setSerie(String _serie) 
	{
		serie = _serie;
	}

	/**
	 * @param _vida_util
	 *            Entero con valor para modificar el atributo vida_util
	 */
	public void setVida_util(int _vida_util) 
	{
		vida_util = _vida_util;
	}

	/**
	 * @return the idequipo
	 */
	public int getIdequipo() 
	{
		return idequipo;
	}

	/**
	 * @return the idestatus
	 */
	public int getIdestatus() 
	{
		return idestatus;
	}

	/**
	 * @return the idasignacion
	 */
	public int getIdasignacion() 
	{
		return idasignacion;
	}

	/**
	 * @return the idmodelo
	 */
	public int getIdmodelo() 
	{
		return idmodelo;
	}

	/**
	 * @return the idtipo_equipo
	 */
	public int getIdtipo_equipo() 
	{
		return idtipo_equipo;
	}

	/**
	 * @return the idcompra
	 */
	public int getIdcompra() 
	{
		return idcompra;
	}

	/**
	 * @return the especificacion
	 */
	public String getEspecificacion() 
	{
		// A null especificacion comes back as an empty string.
		if (especificacion == null) 
		{
			return "";
		} 
		else 
		{
			return especificacion;
		}
	}

	/**
	 * @return the fecha_alta
	 */
	public Date getFecha_alta() 
	{
		// May be null. This getter does not default it as the String getters do.
		return fecha_alta;
	}

	/**
	 * @return the serie
	 */
	public String getSerie() 
	{
		// serie follows the same rule, so an unset serie and an empty one read alike.
		if (serie == null) 
		{
			return "";
		} 
		else 
		{
			return serie;
		}
	}

	/**
	 * @return the vida_util
	 */
	public int getVida_util() 
	{
		return vida_util;
	}
}
