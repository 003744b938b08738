package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one historico row. idequipo is a plain int and is not checked against any
 * Equipo.
 */
public class Historico implements GenericModel
{

	private int idhistorico;
	private int idequipo;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	/**
	 * Constructor predeterminado
	 */
	public Historico() 
	{
		
	}

	/**
	 * Constructor que requiere al menos un elemento para llenar la llave
	 * primaria de la tabla.
	 * 
	 * @param _idhistorico
	 *            Entero requerido para llenar la llave primaria
	 */
	public Historico(int _idhistorico) 
	{
		// Calls the default constructor first. Only idhistorico is set; idequipo and idpersonal
		// stay 0.
		this();
		idhistorico = _idhistorico;
	}

	/**
	 * 
	 * @param _idhistorico
	 *            valor entero para idhistorico
	 */
	public void setIdhistorico(int _idhistorico) 
	{
		idhistorico = _idhistorico;
	}

	/**
	 * 
	 * @param _idequipo
	 *            valor entero para idequipo
	 */
	public void setIdequipo(int _idequipo) 
	{
		idequipo = _idequipo;
	}

	/**
	 * 
	 * @param _idpersonal
	 *            valor entero para idpersonal
	 */
	public void setIdpersonal(int _idpersonal) 
	{
		idpersonal = _idpersonal;
	}

	/**
	 * 
	 * @param _fechamod
	 *            fecha para fechamod
	 */
	public void setFechamod(Date _fechamod) 
	{
		fechamod = _fechamod;
	}

	/**
	 * @param _horamod
	 *            fecha para horamod
	 */
	public void setHoramod(Date _horamod) 
	{
		horamod = _horamod;
	}
	
	/**
	 * @return the idhistorico
	 */
	public int getIdhistorico() 
	{
		return idhistorico;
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
		// May be null, because fechamod and horamod are set separately.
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
