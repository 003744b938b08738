/*
 * Holds one record of seven fields: an int idcontador_gestoria key, the idpersonal and
 * idpersonalmod ids, an estatus, and two separate Date values, fechamod and horamod. Its setters
 * and getters add no checks and no conversion. Every field starts at 0 or null until set, so
 * getFechamod and getHoramod return null when they were never assigned.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Contadores_comprobacion_gastos_gestoria implements GenericModel{

	private int idcontador_gestoria;
	private int idpersonal;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;
	private int estatus;
	
	public Contadores_comprobacion_gastos_gestoria(){
		
	}
	/**
	 * Chains to the empty constructor and then sets only the key, so every other field keeps its
	 * default of 0 or null.
	 */
	public Contadores_comprobacion_gastos_gestoria(int idcontador_gestoria){
		this();
		this.idcontador_gestoria=idcontador_gestoria;
	}
	public void setIdcontador_gestoria(int idcontador_gestoria) {
		this.idcontador_gestoria = idcontador_gestoria;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public int getIdcontador_gestoria()	{
		return idcontador_gestoria;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public int getIdpersonalmod() {
		return idpersonalmod;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}
	public int getEstatus() {
		return estatus;
	}
	
	
}
