package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one agente row. It does no checking, so any int or String, including null, is
 * stored as given.
 */
public class Agente implements GenericModel 
{
	private int idagente;
	private int idproveedor;
	private String nombre;
	private String puesto;
	private int extension;
	private String email;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private String nextelper;

	/**
	 * Constructor predeterminado
	 */
	public Agente() 
	{
		
	}

	/**
	 * Constructor que requiere al menos un elemento para llenar la llave
	 * primaria de la tabla.
	 * 
	 * @param _idagente
	 *            Entero requerido para llenar la llave primaria
	 */
	public Agente(int _idagente) 
	{

		// Runs the default constructor first, so any setup added there also applies when a key is
		// given. Only idagente is set; every other int stays 0 and every reference stays null.
		this();
		idagente = _idagente;
	}

	/**
	 * 
	 * @param _idagente
	 *            valor numérico para idagente
	 */
	public void setIdagente(int _idagente) 
	{

		idagente = _idagente;
	}

	/**
	 * 
	 * @param _idproveedor
	 *            valor numérico para idproveedor
	 */
	public void setIdproveedor(int _idproveedor) 
	{

		idproveedor = _idproveedor;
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
	 * @param _puesto
	 *            cadena para puesto
	 */
	public void setPuesto(String _puesto) 
	{

		puesto = _puesto;
	}

	/**
	 * 
	 * @param _extension
	 *            valor numérico para extension
	 */
	public void setExtension(int _extension) 
	{

		extension = _extension;
	}

	/**
	 * 
	 * @param _email
	 *            cadena para email
	 */
	public void setEmail(String _email) 
	{

		email = _email;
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
	 * @param _nextelper cadena para nextelper
	 */
	public void setNextelper(String _nextelper) 
	{
	
			nextelper = _nextelper;
	}
	
	/**
	 * @return the idagente
	 */
	public int getIdagente() 
	{

		return idagente;
	}

	/**
	 * @return the idproveedor
	 */
	public int getIdproveedor() 
	{

		return idproveedor;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() 
	{
		// A null nombre comes back as an empty string, so callers cannot tell an unset value from
		// one set to "".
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
	 * @return the puesto
	 */
	public String getPuesto() 
	{
		if (puesto == null) 
		{
			return "";
		} 
		else 
		{
			return puesto;
		}
	}

	/**
	 * @return the extension
	 */
	public int getExtension() 
	{

		return extension;
	}

	/**
	 * @return the email
	 */
	public String getEmail() 
	{
		if (email == null) 
		{
			return "";
		} 
		else 
		{
			return email;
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

		// May return null when never set. The stored Date itself is returned, so changing it
		// changes this object.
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
	 * @return the nextelper
	 */
	public String getNextelper() 
	{
	
			// Same null-to-empty rule as the other String getters.
			if(nextelper==null)
			{
				return "";
			}
			else
			{
				return nextelper;
			}
	}
}
