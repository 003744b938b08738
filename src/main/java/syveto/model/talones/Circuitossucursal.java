/*
 * Links an idoficina to a numerocircuito and serie, and records who changed that link and when, as
 * a mutable GenericModel bean. Both String getters turn null into an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Circuitossucursal implements GenericModel {
	
	public Circuitossucursal() {};
	
	/**
	 * Sets the three linking values. idpersonal stays 0, and fechamod and horamod stay null, until
	 * their setters run.
	 */
	public Circuitossucursal(String idoficina, int numerocircuito, String serie) {
		this();
		
		this.idoficina = idoficina;
		this.numerocircuito = numerocircuito;
		this.serie = serie;
	};
	
	
	
	
	// PROPIEDADES DE LA TABLA
	
	private String idoficina;
	private int numerocircuito;
	private String serie;
	private int idpersonal;
	/**
	 * The modification date and time are kept in two separate Date fields. Each getter returns the
	 * stored reference or null.
	 */
	private Date fechamod;
	private Date horamod;
	
	
	
	
	// SETTERS
	
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	public void setNumerocircuito(int numerocircuito) {
		this.numerocircuito = numerocircuito;
	}
	public void setSerie(String serie) {
		this.serie = serie;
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
	
	
	
	
	// GETTERS
	
	public String getIdoficina() {
		// Returns "" for a null idoficina. getSerie does the same, so neither linking String is
		// ever returned as null.
		if(this.idoficina == null)
			return "";
		return this.idoficina;
	}
	
	public int getNumerocircuito() {
		return this.numerocircuito;
	}
	
	public String getSerie() {
		if(this.serie == null)
			return "";
		return this.serie;
	}
	
	public int getIdpersonal() {
		return this.idpersonal;
	}
	
	public Date getFechamod() {
		return this.fechamod;
	}
	
	public Date getHoramod() {
		return this.horamod;
	}
}
