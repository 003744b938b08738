/*
 * Carries one estibadorescuadrillas record, pairing an int idestibador with a long idcuadrilla,
 * plus fechamod, horamod and idpersonal. Values pass through the setters and getters unchanged. No
 * getter replaces null, so both Date getters return null until set.
 */
package syveto.model.estibadores;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * 
 * 	Modelo perteneciente a la tabla 
 * 
 * 	estibadorescuadrillas, del esquema
 * 
 * 	estibadores
 * 
 */

public class Estibadorescuadrillas implements GenericModel {

	private int idestibador;
	
	/**
	 * Same long type as Cuadrillasmaniobras.idcuadrilla, so values move between the two models
	 * without a cast.
	 */
	private long idcuadrilla;
	
	private Date fechamod;
	
	private Date horamod;
	
	private int idpersonal;
	
	/**
	 *   Constructor 
	 */
	
	public Estibadorescuadrillas() {
		
	}								
									
									
	/**
	 * @param idestibador identificador principal de la tabla
	 */
	
	public Estibadorescuadrillas(int idestibador) {
		
		this();
		
		// Only idestibador is set here, so idcuadrilla stays 0 until setIdcuadrilla runs.
		this.idestibador = idestibador;
		
	}									
									
	public void setIdestibador(int idestibador) {
		
			this.idestibador = idestibador;
		
	}
	
	public void setIdcuadrilla(long idcuadrilla) {
		
			this.idcuadrilla = idcuadrilla;
		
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
	
	
	public int getIdestibador() {
		
			return this.idestibador;
		
	}
	
	public long getIdcuadrilla() {
		
			return this.idcuadrilla;
		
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
