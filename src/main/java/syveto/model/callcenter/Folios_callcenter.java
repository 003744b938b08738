/*
 * Holds one Folios_callcenter record: an int key, idcliente and idestatusfolio_callcenter ints, a
 * clavefolio string, a horainicio Date, idpersonal, and two more Date values. Setters store values
 * unchanged and getters return them; getClavefolio alone maps null to an empty string.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Folios_callcenter implements GenericModel
	{
	private int idfolios_callcenter;
	/**
	 * Plain int; no check ties it to an existing Cliente, and it reads 0 until set.
	 */
	private int idcliente;
	private int idestatusfolio_callcenter;
	private String clavefolio;
	/**
	 * A single Date with no separate fecha field beside it, unlike the fechamod and horamod pair.
	 */
	private Date horainicio;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	/** constructor */
	public Folios_callcenter()
		{
		
		}
	
	/**
	 * construct with parameter
	 * params: idfolios_callcenter
	 */
	public Folios_callcenter(int idfolios_callcenter)
		{
		this();
		this.idfolios_callcenter = idfolios_callcenter;
		}
	
	/** mutators */
	public void setIdfolios_callcenter(int idfolios_callcenter) { this.idfolios_callcenter = idfolios_callcenter; }
	public void setIdcliente(int idcliente) { this.idcliente = idcliente; }
	public void setIdestatusfolio_callcenter(int idestatusfolio_callcenter) { this.idestatusfolio_callcenter = idestatusfolio_callcenter; }
	public void setClavefolio(String clavefolio) { this.clavefolio = clavefolio; }
	public void setHorainicio(Date horainicio) { this.horainicio = horainicio; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	
	/** accessors */
	public int getIdfolios_callcenter() { return idfolios_callcenter; }
	public int getIdcliente() { return idcliente; }
	public int getIdestatusfolio_callcenter() { return idestatusfolio_callcenter; }
	public String getClavefolio() { return (clavefolio == null)? "" : clavefolio; }
	/**
	 * Returns null when horainicio was never set.
	 */
	public Date getHorainicio() { return horainicio; }
	public int getIdpersonal() { return idpersonal; }
	public Date getFechamod() { return fechamod; }
	public Date getHoramod() { return horamod; }
	
	}
