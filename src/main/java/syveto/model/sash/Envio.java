package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one envio row. It only stores values, so idequipo, iddepartamento and idpuesto
 * are not checked here.
 */
public class Envio implements GenericModel 
{
	private int idenvio;
	private int idequipo;
	private Date fechaenvio;
	/**
	 * idoficina is a String, unlike the other id fields, which are int.
	 */
	private String idoficina;
	private int iddepartamento;
	private int idpuesto;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	/**
	 * Constructor predeterminado
	 */
	public Envio() 
	{
	
	}

	/**
	 * Constructor que requiere al menos un elemento para llenar la llave
	 * primaria de la tabla.
	 * 
	 * @param _idenvio
	 *            Entero requerido para llenar la llave primaria
	 */
	public Envio(int _idenvio) 
	{
		// Calls the default constructor first. Only idenvio is set; all other ints read 0 and the
		// Dates read null.
		this();
		idenvio = _idenvio;
	}

	/**
	 * @param _idenvio
	 *            Entero con valor para modificar el atributo idenvio
	 */
	public void setIdenvio(int _idenvio) 
	{
		idenvio = _idenvio;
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
	 * @param _fechaenvio
	 *            Fecha con valor para modificar el atributo fechaenvio
	 */
	public void setFechaenvio(Date _fechaenvio) 
	{
		// fechaenvio is stored apart from fechamod and horamod, and setting one does not touch the
		// others.
		fechaenvio = _fechaenvio;
	}

	/**
	 * @param _idoficina
	 *            Cadena con valor para modificar el atributo idoficina
	 */
	public void setIdoficina(String _idoficina) 
	{
		idoficina = _idoficina;
	}

	/**
	 * @param _iddepartamento
	 *            Entero con valor para modificar el atributo iddepartamento
	 */
	public void setIddepartamento(int _iddepartamento) 
	{
		iddepartamento = _iddepartamento;
	}

	/**
	 * @param _idpuesto
	 *            Entero con valor para modificar el atributo idpuesto
	 */
	public void setIdpuesto(int _idpuesto) 
	{
		idpuesto = _idpuesto;
	}

	/**
	 * @param _idpersonal
	 *            Entero con valor para modificar el atributo idpersonal
	 */
	public void setIdpersonal(int _idpersonal) 
	{
		idpersonal = _idpersonal;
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
	 * @return the idenvio
	 */
	public int getIdenvio() 
	{
		return idenvio;
	}

	/**
	 * @return the idequipo
	 */
	public int getIdequipo() 
	{
		return idequipo;
	}

	/**
	 * @return the fechaenvio
	 */
	public Date getFechaenvio() 
	{
		// May be null when never set.
		return fechaenvio;
	}

	/**
	 * @return the idoficina
	 */
	public String getIdoficina() 
	{
		// A null idoficina is returned as an empty string, so an unset idoficina reads the same as
		// "".
		if (idoficina == null) 
		{
			return "";
		} 
		else
		{
			return idoficina;
		}
	}

	/**
	 * @return the iddepartamento
	 */
	public int getIddepartamento() 
	{
		return iddepartamento;
	}

	/**
	 * @return the idpuesto
	 */
	public int getIdpuesto() 
	{
		return idpuesto;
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
