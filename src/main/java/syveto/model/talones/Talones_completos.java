/*
 * Holds one record identified by idoficina, idtalones_completos and cla_talon, with a tipo, an
 * idpersonal, separate fecha and hora Date values and a cla_talon_complementario string; String
 * getters return "" for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Talones_completos implements GenericModel {
	
	private String idoficina;
	private int idtalones_completos;
	private String cla_talon;
	private int tipo;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private String cla_talon_complementario;
	
	public Talones_completos()
	{}
	
	/**
	 * Takes the three identifying values; tipo and idpersonal stay 0, both Dates null and
	 * cla_talon_complementario null until set.
	 */
	public Talones_completos( String idoficina, int idtalones_completos, String cla_talon )
	{
		this();
		this.idoficina = idoficina;
		this.idtalones_completos = idtalones_completos;
		this.cla_talon = cla_talon;
	}
	
	public void setIdoficina( String idoficina ) 
	{
		this.idoficina = idoficina;
	}
	public void setIdtalones_completos( int idtalones_completos ) 
	{
		this.idtalones_completos = idtalones_completos;
	}
	public void setCla_talon( String cla_talon ) 
	{
		this.cla_talon = cla_talon;
	}
	public void setTipo( int tipo ) 
	{
		this.tipo = tipo;
	}
	public void setIdpersonal( int idpersonal ) 
	{
		this.idpersonal = idpersonal;
	}
	public void setFecha( Date fecha ) 
	{
		this.fecha = fecha;
	}
	public void setHora( Date hora ) 
	{
		this.hora = hora;
	}
	public void setCla_talon_complementario( String cla_talon_complementario ) 
	{
		this.cla_talon_complementario = cla_talon_complementario;
	}
	
	
	public String getIdoficina() 
	{
		if( idoficina == null )
			return "";
		return idoficina;
	}
	public int getIdtalones_completos() 
	{
		return idtalones_completos;
	}
	public String getCla_talon() 
	{
		if( cla_talon == null )
			return "";
		return cla_talon;
	}
	public int getTipo() 
	{
		return tipo;
	}
	public int getIdpersonal() 
	{
		return idpersonal;
	}
	/**
	 * Returns the stored Date itself, or null if it was never set.
	 */
	public Date getFecha() 
	{
		return fecha;
	}
	public Date getHora() 
	{
		return hora;
	}
	/**
	 * Returns "" when cla_talon_complementario was never set or was set to null, so callers check
	 * isEmpty() rather than null to see whether a value exists.
	 */
	public String getCla_talon_complementario() 
	{
		if( cla_talon_complementario == null )
			return "";
		return cla_talon_complementario;
	}
	
}
