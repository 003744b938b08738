/*
 * Holds one incident record for a cla_talon: client and office identifiers, idmotivo, idcdorigen,
 * idcddestino, observaciones text, two Dates, idestatus, proviene, a staff number with
 * modification Dates, and a second staff number and office stored as idpersonal_solicita and
 * idoficina_solicita. Values are stored and returned as given; the class does not check that
 * fecha_liberado comes after fecha_ingreso or that idestatus agrees with whether fecha_liberado is
 * set. The four String getters return "" for null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Persistent class for entity Talones_incidencias.
 *
 */
public class Talones_incidencias implements GenericModel {

	// Fields
	private String cla_talon;
	private int idcliente;
	private String idoficinacliente;
	private int idmotivo;
	private int idcdorigen;
	private int idcddestino;
	private String observaciones;
	private Date fecha_ingreso;
	private Date fecha_liberado;
	private int idestatus;
	private int proviene;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int idpersonal_solicita;
	private String idoficina_solicita;

	// Constructors

	/** default constructor */
	public Talones_incidencias() {
		
		super();
	}

	/** minimal constructor */
	public Talones_incidencias(String cla_talon) {
		
		// Chains to the default constructor and then sets cla_talon; both Date fields start null,
		// so getFecha_liberado() returns null until setFecha_liberado is called.
		this();
		this.cla_talon = cla_talon;
	}
	
	// Property accessors

	public void setCla_talon(String cla_talon) {
		
		this.cla_talon = cla_talon;
	}

	public void setIdcliente(int idcliente) {
		
		this.idcliente = idcliente;
	}

	public void setIdoficinacliente(String idoficinacliente) {
		
		this.idoficinacliente = idoficinacliente;
	}

	public void setIdmotivo(int idmotivo) {
		
		this.idmotivo = idmotivo;
	}

	public void setIdcdorigen(int idcdorigen) {
		
		this.idcdorigen = idcdorigen;
	}

	public void setIdcddestino(int idcddestino) {
		
		this.idcddestino = idcddestino;
	}

	public void setObservaciones(String observaciones) {
		
		this.observaciones = observaciones;
	}

	public void setFecha_ingreso(Date fecha_ingreso) {
		
		this.fecha_ingreso = fecha_ingreso;
	}

	public void setFecha_liberado(Date fecha_liberado) {
		
		this.fecha_liberado = fecha_liberado;
	}

	public void setIdestatus(int idestatus) {
		
		this.idestatus = idestatus;
	}

	public void setProviene(int proviene) {
		
		this.proviene = proviene;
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
	
	/**
	 * idpersonal_solicita is held apart from idpersonal, so the two staff numbers can differ on
	 * one record and setting one never changes the other.
	 */
	public void setIdpersonal_solicita(int idpersonal_solicita) {
		
		this.idpersonal_solicita = idpersonal_solicita;
	}
	
	public void setIdoficina_solicita(String idoficina_solicita) {
		
		this.idoficina_solicita = idoficina_solicita;
	}

	public String getCla_talon() {
		
		if(cla_talon == null) {
			
			return "";
		}
		
		return cla_talon;
	}

	public int getIdcliente() {
		
		return idcliente;
	}

	public String getIdoficinacliente() {
		
		if(idoficinacliente == null) {
			
			return "";
		}
		
		return idoficinacliente;
	}

	public int getIdmotivo() {
		
		return idmotivo;
	}

	public int getIdcdorigen() {
		
		return idcdorigen;
	}

	public int getIdcddestino() {
		
		return idcddestino;
	}

	/**
	 * Returns "" for null, so an incident with no observaciones reads as empty text rather than
	 * null.
	 */
	public String getObservaciones() {
		
		if(observaciones == null) {
			
			return "";
		}
		
		return observaciones;
	}

	public Date getFecha_ingreso() {
		
		return fecha_ingreso;
	}

	public Date getFecha_liberado() {
		
		return fecha_liberado;
	}

	public int getIdestatus() {
		
		return idestatus;
	}

	public int getProviene() {
		
		return proviene;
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
	
	public int getIdpersonal_solicita() {
		
		return idpersonal_solicita;
	}
	
	public String getIdoficina_solicita() {
		
		if(idoficina_solicita == null) {
			
			return "";
		}
		
		return idoficina_solicita;
	}
	
}
