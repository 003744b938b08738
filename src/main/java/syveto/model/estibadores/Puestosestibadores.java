/*
 * Carries one puestosestibadores record: an idpuestoestibador key, idpuesto, estatus, a fecha and
 * hora pair and idpersonal. It has no String fields, so every getter returns the raw value: 0 for
 * unset ints and null for unset Dates.
 */
package syveto.model.estibadores;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * 
 * 	Modelo perteneciente a la tabla 
 * 
 * 	puestosestibadores, del esquema
 * 
 * 	estibadores
 * 
 */

public class Puestosestibadores implements GenericModel {

	private int idpuestoestibador;
	
	private int idpuesto;
	
	private int estatus;
	
	private Date fecha;
	
	/**
	 * hora is a full Date kept apart from fecha; nothing here joins the two or checks that they
	 * match.
	 */
	private Date hora;
	
	private int idpersonal;
	
	/**
	 *   Constructor 
	 */
	
	public Puestosestibadores() {
		
	}								
									
									
	/**
	 * @param idpuestoestibador identificador principal de la tabla
	 */
	
	public Puestosestibadores(int idpuestoestibador) {
		
		this();
		
		// Leaves idpuesto, estatus and idpersonal at 0, so a 0 read later may mean the field was
		// never set.
		this.idpuestoestibador = idpuestoestibador;
		
	}									
									
	public void setIdpuestoestibador(int idpuestoestibador) {
		
			this.idpuestoestibador = idpuestoestibador;
		
	}
	
	public void setIdpuesto(int idpuesto) {
		
			this.idpuesto = idpuesto;
		
	}
	
	public void setEstatus(int estatus) {
		
			this.estatus = estatus;
		
	}
	
	public void setFecha(Date fecha) {
		
			this.fecha = fecha;
		
	}
	
	public void setHora(Date hora) {
		
			this.hora = hora;
		
	}
	
	public void setIdpersonal(int idpersonal) {
		
			this.idpersonal = idpersonal;
		
	}
	
	
	public int getIdpuestoestibador() {
		
			return this.idpuestoestibador;
		
	}
	
	public int getIdpuesto() {
		
			return this.idpuesto;
		
	}
	
	public int getEstatus() {
		
			return this.estatus;
		
	}
	
	public Date getFecha() {
		
			return this.fecha;
		
	}
	
	public Date getHora() {
		
			return this.hora;
		
	}
	
	public int getIdpersonal() {
		
			return this.idpersonal;
		
	}
	
	
}
