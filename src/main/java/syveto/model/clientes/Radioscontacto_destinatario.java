/*
 * Holds one radio string for a destinatario id; both are taken by the two-argument constructor,
 * while idpersonal and the dates are set separately.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Radioscontacto_destinatario implements GenericModel 
{
	/**
	 * The destinatario id is a long, so values past the int range fit here, unlike the int ids in
	 * the other classes shown.
	 */
	private long iddestinatario;
	private int idpersonal;
	private String radio;
	private Date fechamod, horamod;	
	
	public Radioscontacto_destinatario(){}

	
	public Radioscontacto_destinatario(long iddestinatario, String radio)
	{
		this();
		
		this.iddestinatario = iddestinatario;
		this.radio = radio;
	}
	
	public void setIddestinatario(long value)
	{
		iddestinatario = value;
	}
	
	public void setRadio(String value)
	{
		radio = value;
	}
	
	public void setIdpersonal(int value)
	{
		idpersonal = value;
	}
	
	public void setFechamod(Date value)
	{
		fechamod = value;
	}
	
	public void setHoramod(Date value)
	{
		horamod = value;
	}
	
	
	public long getIddestinatario()
	{
		return iddestinatario;
	}
	
	/**
	 * Null, including a null passed to the constructor, comes back as an empty string.
	 */
	public String getRadio()
	{
		if(radio == null)
			return "";
		else
			return radio;
	}
	
	public int getIdpersonal()
	{
		return idpersonal;
	}
	
	public Date getFechamod()
	{
		return fechamod;
	}
	
	public Date getHoramod()
	{
		return horamod;
	}
}
