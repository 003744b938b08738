/*
 * Model keyed by idclientecobro, idoficinacobro, horaini and horafin, holding importe, idpersonal
 * and fechamod, plus two lazily loaded related objects. Each lazy getter fetches a DAO from
 * InjectorContainer on first use, queries it with this object's ids and caches the result. Later
 * calls reuse the cached object unless true is passed. The setters do not clear the cache, so
 * changed ids need a reload.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.clientes.Clientes2009Dao;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Personal;

public class Cobrocita implements GenericModel {
	private int idclientecobro;
	private String idoficinacobro;
	private java.util.Date horaini;
	private java.util.Date horafin;
	private double importe;
	private int idpersonal;
	private java.util.Date fechamod;
	
	/**
	 * Cache slots for the lazy getters. Null means either not yet loaded or the last lookup
	 * returned null, and both cases trigger a new query on the next call.
	 */
	private Clientes2009 objClienteCobro;
	private Personal objPersonal;
	
	public Cobrocita(){}
	
	public Cobrocita(int idclientecobro, String idoficinacobro, java.util.Date horaini, java.util.Date horafin) {
		this();
		this.idclientecobro = idclientecobro;
		this.idoficinacobro = idoficinacobro;
		this.horaini = horaini;
		this.horafin = horafin;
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
	
	public Clientes2009 getObjClienteCobro(boolean recargar){
		if(objClienteCobro == null || recargar){
			Clientes2009Dao dao = InjectorContainer.getInject().getInstance(Clientes2009Dao.class);
			// Builds the Clientes2009 key from the raw fields, so a null idoficinacobro is passed
			// as null rather than the empty string that getIdoficinacobro would return.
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
			objPersonal = dao.findByidpersonal(getIdpersonal());
		}
		return objPersonal;
	}
	public Personal getObjPersonal(){
		return getObjPersonal(false);
	}
}
