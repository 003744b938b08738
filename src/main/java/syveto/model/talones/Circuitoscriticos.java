/*
 * Stores the estatus of one numerocircuito, together with who changed it and when, as a mutable
 * GenericModel bean whose getters return the stored values unchanged.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Circuitoscriticos implements GenericModel {
	
	public Circuitoscriticos() {};
	
	/**
	 * Sets only numerocircuito. estatus and idpersonal read 0, and fechamod and horamod read null,
	 * until their setters are called.
	 */
	public Circuitoscriticos(int numerocircuito) {
		this();
		
		this.numerocircuito = numerocircuito;
	};
	
	
	
	
	// PROPIEDADES DE LA TABLA
	
	private int numerocircuito;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	
	
	
	
	// SETTERS
	
	public void setNumerocircuito(int numerocircuito) {
		this.numerocircuito = numerocircuito;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	
	
	
	
	// GETTERS
	
	public int getNumerocircuito() {
		return this.numerocircuito;
	}
	
	public int getEstatus() {
		return this.estatus;
	}
	
	public Date getFechamod() {
		return this.fechamod;
	}
	
	public Date getHoramod() {
		return this.horamod;
	}
	
	public int getIdpersonal() {
		return this.idpersonal;
	}
}
