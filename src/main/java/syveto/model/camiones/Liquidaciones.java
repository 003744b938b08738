/*
 * Pairs an idliquidacion with a table name and loads the matching LiquidaMA on demand.
 * getObjLiquidaMA(boolean) caches the loaded object in objLiquidaMA. To load it, the method asks
 * the injector for a LiquidaMADao, points the DAO at getTabla() and calls find with a LiquidaMA
 * built from idliquidacion alone.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.camiones.LiquidaMADao;

public class Liquidaciones implements GenericModel {
	private int idliquidacion;
	private int unidad;
	private String tabla;
	private int status;
	private int idpreliquidacion;
	
	public Liquidaciones() { }

	public Liquidaciones(int idliquidacion, String tabla) {
		this();
		this.idliquidacion = idliquidacion;
		this.tabla = tabla;
	}

	public void setIdliquidacion(int idliquidacion){
		this.idliquidacion = idliquidacion;
	}

	public void setUnidad(int unidad){
		this.unidad = unidad;
	}

	public void setTabla(String tabla){
		this.tabla = tabla;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public void setIdpreliquidacion(int idpreliquidacion){
		this.idpreliquidacion = idpreliquidacion;
	}

	public int getIdliquidacion(){
		return idliquidacion;
	}

	public int getUnidad(){
		return unidad;
	}

	public String getTabla(){
		if(tabla == null) return "";
		return tabla;
	}

	public int getStatus(){
		return status;
	}

	public int getIdpreliquidacion(){
		return idpreliquidacion;
	}

	
	/**
	 * Cache for the lazy load; setObjLiquidaMA can prefill it so that no lookup runs.
	 */
	private LiquidaMA objLiquidaMA;
	public void setObjLiquidaMA(LiquidaMA o) {
		objLiquidaMA = o;
	}
	public LiquidaMA getObjLiquidaMA(boolean recargar) {
		// Loads when the cache is empty or recargar is true; if find returns null the cache stays
		// null, so the next call without recargar loads again.
		if(objLiquidaMA == null || recargar == true) {
			LiquidaMADao dao = InjectorContainer.getInject().getInstance(LiquidaMADao.class);
			// The table must be set before find runs; a null tabla reaches the DAO as "" through
			// getTabla.
			dao.setTabla(getTabla());
			objLiquidaMA = dao.find(new LiquidaMA(getIdliquidacion()));
		}
		return objLiquidaMA;
	}

	public LiquidaMA getObjLiquidaMA() {
		return this.getObjLiquidaMA(false);
	}

}
