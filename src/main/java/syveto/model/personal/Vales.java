/*
 * Holds one record keyed by idvale and anio, with a lazily loaded ValesMA for the same key. The
 * first call to getObjValesMA, or any call with recargar true, gets a ValesMADao from
 * InjectorContainer, points it at the table name from getTabla and caches whatever its find
 * returns. Later calls reuse that cache.
 */
package syveto.model.personal;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.personal.ValesMADao;

public class Vales implements GenericModel {
	private int idvale;
	private int anio;
	private int estado;
	private int idpersonal;
	private String tabla;
	private int idpoliza;
	/**
	 * The cache is not cleared when idvale, anio or tabla change, so after changing the key call
	 * getObjValesMA(true) to avoid getting the old record.
	 */
	private ValesMA objValesMA;

	public Vales() {
		
	}

	public Vales(int idvale, int anio) {
		this();
		this.idvale = idvale;
		this.anio = anio;
	}

	public void setIdvale(int idvale) {
		this.idvale = idvale;
	}
	
	public void setAnio(int anio) {
		this.anio = anio;
	}
	
	public void setEstado(int estado) {
		this.estado = estado;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	
	public void setTabla(String tabla) {
		this.tabla = tabla;
	}
	
	public void setIdpoliza(int idpoliza) {
		this.idpoliza = idpoliza;
	}

	public int getIdvale() {
		return idvale;
	}
	
	public int getAnio() {
		return anio;
	}
	
	public int getEstado() {
		return estado;
	}
	
	public int getIdpersonal() {
		return idpersonal;
	}
	
	public String getTabla() {
		// A null tabla comes back as "", so the dao's setTabla never receives null from this
		// class.
		if(tabla==null) return "";
		return tabla;
	}
	
	public int getIdpoliza() {
		return idpoliza;
	}
	
	public void setObjValesMA(ValesMA o) {
		this.objValesMA = o;
	}
	
	/**
	 * If find returns null, the field stays null and the next call queries again. For example, a
	 * false, false sequence with a null result queries twice.
	 */
	public ValesMA getObjValesMA(boolean recargar) {
		if(this.objValesMA==null || recargar) {
			ValesMADao dao = InjectorContainer.getInject().getInstance(ValesMADao.class);
			// The table is set before find so that the lookup targets this record's table rather
			// than whatever the dao held before.
			dao.setTabla(this.getTabla());
			this.objValesMA = dao.find(new ValesMA(this.getIdvale(), this.getAnio()));
		}
		return this.objValesMA;
	}
	
	public ValesMA getObjValesMA() {
		return this.getObjValesMA(false);
	}
}
