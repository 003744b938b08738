/*
 * Models one incident reason, with its id, its text, and the user, date and time of the last
 * change, as a mutable bean implementing GenericModel. getMotivo returns an empty string in place
 * of null. The Date getters return whatever reference was set, possibly null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivo_incidencia implements GenericModel {
	
	//Atributos
	private int		idmotivo;									//Id de la tabla
	private String	motivo;										//Motivo
	private int		idpersonal;									//Personal que modifico
	/**
	 * The date and time of the change are held as two separate Date fields and set independently.
	 */
	private Date	fechamod;									//Fecha modificacion
	private Date	horamod;									//Hora modificacion
	
	//Constructor default
	public Motivo_incidencia()
	{
		super();
	}
	
	//Constructor
	public Motivo_incidencia(int idmotivo)
	{
		// Chains to the default constructor, then sets only idmotivo.
		this();
		
		this.idmotivo = idmotivo;
	}
	
	//Setter methods
	public void setIdmotivo(int idmotivo)
	{
		this.idmotivo = idmotivo;
	}
	
	public void setMotivo(String motivo)
	{
		this.motivo = motivo;
	}
	
	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}
	
	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}
	
	//Getter methods
	public int getIdmotivo()
	{
		return this.idmotivo;
	}
	
	public String getMotivo()
	{
		// Starts from "" so an unset reason reads as empty text rather than null.
		String strMotivo = "";
		
		if(this.motivo != null)
			strMotivo = this.motivo;
		
		return strMotivo;
	}
	
	public int getIdpersonal()
	{
		return this.idpersonal;
	}
	
	public Date getFechamod()
	{
		return this.fechamod;
	}
	
	public Date getHoramod()
	{
		return this.horamod;
	}
	

}
