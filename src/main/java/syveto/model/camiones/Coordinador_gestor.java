/*
 * Holds a record with its own int key, idcoordinador_gestor, plus a separate
 * idcoordinador_gestoria value, two personnel ids, an estatus and two Date values. It uses the
 * same idcoordinador_gestoria field name as Coordinadores_gestoria in this package, but nothing
 * here checks or loads that match. The accessors store and return values unchanged: ints default
 * to 0 and dates to null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Coordinador_gestor implements GenericModel{

	private int idcoordinador_gestor;
	private int idcoordinador_gestoria;
	private int idpersonal;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;
	private int estatus;
	
	public Coordinador_gestor(){
		
	}
	/**
	 * Sets only this class's own key; idcoordinador_gestoria has to be filled separately through
	 * its setter.
	 */
	public Coordinador_gestor(int idcoordinador_gestor){
		this();
		this.idcoordinador_gestor=idcoordinador_gestor;
	}
	public void setIdcoordinador_gestor(int idcoordinador_gestor) {
		this.idcoordinador_gestor = idcoordinador_gestor;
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
	public int getIdcoordinador_gestor() {
		return idcoordinador_gestor;
	}
	public int getIdcoordinador_gestoria() {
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
