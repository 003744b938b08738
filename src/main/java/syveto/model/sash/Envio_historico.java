package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one envio_historico row. It repeats the envio fields except iddepartamento and
 * adds its own key, idenvio_historico.
 */
public class Envio_historico implements GenericModel 
{
	private int idenvio_historico;
	/**
	 * idenvio is a separate value from the key, and nothing here ties it to an existing Envio.
	 */
	private int idenvio;
	private Date fechaenvio;
	/**
	 * A String, as in Envio, while the other ids are int.
	 */
	private String idoficina;
	private int idpuesto;
	private int idequipo;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	/**
	 * Constructor predeterminado
	 */
	public Envio_historico() 
	{
		
	}

	/**
	 * Constructor que requiere al menos un elemento para llenar la llave
	 * primaria de la tabla.
	 * 
	 * @param _idenvio_historico
	 *            Entero requerido para llenar la llave primaria
	 */
	public Envio_historico(int _idenvio_historico) 
	{
		// Calls the default constructor first; only idenvio_historico is set.
		this();
		idenvio_historico = _idenvio_historico;
	}

	/**
	 * 
	 * @param _idenvio_historico
	 *            Valor numérico para modificar el atributo idenvio_historico
	 */
	public void setIdenvio_historico(int _idenvio_historico) 
	{
		idenvio_historico = _idenvio_historico;
	}

	/**
	 * 
	 * @param _idenvio
	 *            Valor numérico para modificar el atributo idenvio
	 */
	public void setIdenvio(int _idenvio) 
	{
		idenvio = _idenvio;
	}

	/**
	 * 
	 * @param _fechaenvio
	 *            Fecha para modificar el atributo fechaenvio
	 */
	public void setFechaenvio(Date _fechaenvio) 
	{
		fechaenvio = _fechaenvio;
	}

	/**
	 * 
	 * @param _idoficina
	 *            Cadena para modificar el atributo idoficina
	 */
	public void setIdoficina(String _idoficina) 
	{
		idoficina = _idoficina;
	}

	/**
	 * 
	 * @param _idpuesto
	 *            Valor numérico para modificar el atributo idpuesto
	 */
	public void setIdpuesto(int _idpuesto) 
	{
		idpuesto = _idpuesto;
	}

	/**
	 * 
	 * @param _idequipo
	 *            Valor numérico para modificar el atributo idequipo
	 */
	public void setIdequipo(int _idequipo) 
	{
		idequipo = _idequipo;
	}

	/**
	 * 
	 * @param _idpersonal
	 *            Valor numérico para modificar en atributo idpersonal
	 */
	public void setIdpersonal(int _idpersonal) 
	{
		idpersonal = _idpersonal;
	}

	/**
	 * 
	 * @param _fechamod
	 *            Fecha para modificar el atributo fechamod
	 */
	public void setFechamod(Date _fechamod) 
	{
		fechamod = _fechamod;
	}

	/**
	 * 
	 * @param _horamod
	 *            Fecha para modificar el atributo horamod
	 */
	public void setHoramod(Date _horamod) 
	{
		horamod = _horamod;
	}

	/**
	 * @return the idenvio_historico
	 */
	public int getIdenvio_historico() 
	{
		return idenvio_historico;
	}

	/**
	 * @return the idenvio
	 */
	public int getIdenvio() 
	{
		return idenvio;
	}

	/**
	 * @return the fechaenvio
	 */
	public Date getFechaenvio() 
	{
		// Returns null when setFechaenvio was never called.
		return fechaenvio;
	}

	/**
	 * @return the idoficina
	 */
	public String getIdoficina() 
	{
		// A null idoficina is returned as an empty string.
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
	 * @return the idpuesto
	 */
	public int getIdpuesto() 
	{
		return idpuesto;
	}

	/**
	 * @return the idequipo
	 */
	public int getIdequipo() 
	{
		return idequipo;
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
		// fechamod and horamod are independent, and either can be null.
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
