/*
 * Model keyed only by a long idhistorico, carrying the same client, time, importe, idpersonal and
 * fechamod fields as Cobrocita, plus an int estatus. Its two lazy getters work as in Cobrocita.
 * Each pulls a DAO from InjectorContainer, queries by this object's ids when the cache is null or
 * a reload is requested, and keeps the result. Cobrocitadethistorico builds its lookup key with
 * the one-argument constructor.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.clientes.Clientes2009Dao;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Personal;

public class Cobrocitahistorico implements GenericModel {
	private long idhistorico;
	private int idclientecobro;
	private String idoficinacobro;
	private java.util.Date horaini;
	private java.util.Date horafin;
	private double importe;
	private int idpersonal;
	private java.util.Date fechamod;
	private int estatus;
	
	private Clientes2009 objClienteCobro;
	private Personal objPersonal;
	
	public Cobrocitahistorico(){}
	
	/**
	 * All other fields stay at their defaults, so an instance made here carries just the key until
	 * its setters run.
	 */
	public Cobrocitahistorico(long idhistorico) {
		this();
		this.idhistorico = idhistorico;
	}
	
	public void setIdhistorico(long idhistorico) {
		this.idhistorico = idhistorico;
	}
	public void setIdclientecobro(int idclientecobro) {
		this.idclientecobro = idclientecobro;
	}
	public void setIdoficinacobro(String idoficinacobro) {
		this.idoficinacobro = idoficinacobro;
	}
	public void setHoraini(java.util.Date horaini) {
		this.horaini = horaini;
	}
	public void setHorafin(java.util.Date horafin) {
		this.horafin = horafin;
	}
	public void setImporte(double importe) {
		this.importe = importe;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setFechamod(java.util.Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public long getIdhistorico() {
		return idhistorico;
	}
	public int getIdclientecobro() {
		return idclientecobro;
	}
	public String getIdoficinacobro() {
		return (idoficinacobro==null) ? "" : idoficinacobro;
	}
	public java.util.Date getHoraini() {
		return horaini;
	}
	public java.util.Date getHorafin() {
		return horafin;
	}
	public double getImporte() {
		return importe;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public java.util.Date getFechamod() {
		return fechamod;
	}
	public int getEstatus() {
		return estatus;
	}
	
	public Clientes2009 getObjClienteCobro(boolean recargar){
		if(objClienteCobro == null || recargar){
			Clientes2009Dao dao = InjectorContainer.getInject().getInstance(Clientes2009Dao.class);
			// Uses the raw idoficinacobro field, which may be null, instead of the getter's empty
			// string.
			objClienteCobro = dao.find(new Clientes2009(idclientecobro, idoficinacobro));
		}
		return objClienteCobro;
	}
	public Clientes2009 getObjClienteCobro(){
		return getObjClienteCobro(false);
	}
	
	public Personal getObjPersonal(boolean recargar){
		if(objPersonal == null || recargar){
			PersonalDao dao = InjectorContainer.getInject().getInstance(PersonalDao.class);
			// Passes getIdpersonal(), so an unset idpersonal queries with 0. The result is stored
			// even when it is null, and a null result is queried again on the next call.
			objPersonal = dao.findByidpersonal(getIdpersonal());
		}
		return objPersonal;
	}
	public Personal getObjPersonal(){
		return getObjPersonal(false);
	}
}
