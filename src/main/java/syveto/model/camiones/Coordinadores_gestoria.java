/*
 * Holds a record keyed by idcoordinador_gestoria, with personnel ids, an estatus and two Date
 * values, all reached through setters and getters that do no validation. No getter substitutes a
 * default, so unset ints read as 0 and unset dates as null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Coordinadores_gestoria implements GenericModel{

	private int idcoordinador_gestoria;
	private int idpersonal;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;
	private int estatus;
	
	public Coordinadores_gestoria(){
		
	}
	/**
	 * Chains to the empty constructor and fills in just the key, leaving every other field at its
	 * default.
	 */
	public Coordinadores_gestoria(int idcoordinador_gestoria){
		this();
		this.idcoordinador_gestoria=idcoordinador_gestoria;
	}
	public void setIdcoordinador_gestoria(int idcoordinador_gestoria) {
		this.idcoordinador_gestoria = idcoordinador_gestoria;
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

	public int getIdcoordinador_gestoria()	{
		return idcoordinador_gestoria;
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
