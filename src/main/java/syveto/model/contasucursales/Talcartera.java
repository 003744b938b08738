/*
 * Holds one record tying cla_talon to an idoficina string and a Date, with a staff number and two
 * modification Dates, through plain setters and getters. Both String getters return "" for null,
 * and the Date getters may return null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Persistent class for entity Talcartera.
 *
 */
public class Talcartera implements GenericModel {

	// Fields

	private String cla_talon;
	private String idoficina;
	private Date fecha;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	// Constructors

	/** default constructor */
	public Talcartera() {
		
		super();
	}

	/** minimal constructor */
	public Talcartera (String cla_talon, Date fecha) {
		
		// Runs the default constructor, then stores cla_talon and fecha; idoficina stays null and
		// so reads back as "".
		this();
		this.cla_talon = cla_talon;
		this.fecha = fecha;
	}
	
	// Property accessors

	public void setCla_talon(String cla_talon) {
		
		this.cla_talon = cla_talon;
	}

	public void setIdoficina(String idoficina) {
		
		this.idoficina = idoficina;
	}

	public void setFecha(Date fecha) {
		
		this.fecha = fecha;
	}

	public void setIdpersonal(int idpersonal) {
		
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		
		this.horamod = horamod;
	}

	public String getCla_talon() {
		
		if(cla_talon == null) {
			
			return "";
		}
		
		return cla_talon;
	}

	public String getIdoficina() {
		
		if(idoficina == null) {
			
			return "";
		}
		
		return idoficina;
	}

	public Date getFecha() {
		
		return fecha;
	}

	public int getIdpersonal() {
		
		return idpersonal;
	}

	public Date getFechamod() {
		
		return fechamod;
	}

	public Date getHoramod() {
		
		return horamod;
	}
	
}
