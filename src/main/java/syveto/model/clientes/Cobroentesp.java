/*
 * Model keyed by idclientecobro and idoficinacobro, holding importe, idpersonal and fechamod. It
 * has the same two lazily loaded objects as Cobrocita but no horaini or horafin. The two-argument
 * constructor sets the key, while importe and idpersonal stay 0 and fechamod stays null until set.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.clientes.Clientes2009Dao;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Personal;

public class Cobroentesp implements GenericModel {
	private int idclientecobro;
	private String idoficinacobro;
	private double importe;
	private int idpersonal;
	private java.util.Date fechamod;
	
	/**
	 * Filled on the first call to the matching getter and kept afterwards. The setters do not
	 * reset them, so pass true after changing ids.
	 */
	private Clientes2009 objClienteCobro;
	private Personal objPersonal;
	
	public Cobroentesp() {}
	
	public Cobroentesp(int idclientecobro, String idoficinacobro) {
		this();
		this.idclientecobro = idclientecobro;
		this.idoficinacobro = idoficinacobro;
	}
	
	public void setIdclientecobro(int idclientecobro) {
		this.idclientecobro = idclientecobro;
	}
	public void setIdoficinacobro(String idoficinacobro) {
		this.idoficinacobro = idoficinacobro;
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
	public double getImporte() {
		return importe;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public java.util.Date getFechamod() {
		return fechamod;
	}
	
	/**
	 * recargar true forces a fresh query, and false reuses the cache when it is non-null. For
	 * example, a first call with false queries the DAO, and a second call with false returns the
	 * same object without querying.
	 */
	public Clientes2009 getObjClienteCobro(boolean recargar){
		if(objClienteCobro == null || recargar){
			Clientes2009Dao dao = InjectorContainer.getInject().getInstance(Clientes2009Dao.class);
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
