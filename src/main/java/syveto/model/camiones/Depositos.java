/*
 * Holds a record keyed by a String nodep, together with a table name in tabla and a DepMA for the
 * same nodep that is loaded on first use. getObjDepMA gets a DepMADao from InjectorContainer, sets
 * it to the table from getTabla, asks it to find a DepMA built from getNodep, and caches the
 * result in objDepMA. tabla and nodep are read at load time, so they must be set before the first
 * call; otherwise "" is passed for each. setObjDepMA fills the cache directly, which skips any
 * lookup until a reload is requested.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.camiones.DepMADao;

import java.util.Date;

public class Depositos implements GenericModel
{

	private String nodep;
	
	private String tabla;
	
	private String unidad;
	
    private int nopreliq;
    
    private int noliq;
    private int idinforme;
    
    private String no_guia;
    
    private Date fechahoramod;
    
    private DepMA objDepMA;
	
	public Depositos(){
	}

	public Depositos(String nodep){
		this();
		this.nodep=nodep;
	}

    public void setNodep(String nodep) {
    	this.nodep = nodep;
    }
    
    public void setTabla(String tabla){
    	this.tabla = tabla;
    }

    public void setUnidad(String unidad) {
    	this.unidad = unidad;
    }
    
    public void setNopreliq(int nopreliq) {
    	this.nopreliq = nopreliq;
    }
    
    public void setNoliq(int noliq) {
    	this.noliq = noliq;
    }
    
    public void setIdinforme(int idinforme) {
    	this.idinforme = idinforme;
    }
    
    public void setNo_guia(String no_guia) {
    	this.no_guia = no_guia;
    }
    
    public void setFechahoramod(Date fechahoramod) {
    	this.fechahoramod = fechahoramod;
    }

    public String getNodep()  {
    	if(nodep==null){
			return "";
		}
    	return nodep;
    }
    
    public String getTabla(){
    	if(tabla==null){
    		return "";
    	}
    	return tabla;
    }

    public String getUnidad()  {
    	if(unidad==null){
			return "";
		}
    	return unidad;
    }
    
    public int getNopreliq()  {
    	return nopreliq;
    }
    
    public int getNoliq()  {
    	return noliq;
    }
    
    public int getIdinforme()  {
    	return idinforme;
    }
    
    public String getNo_guia() {
    	if(no_guia==null){
    		return "";
    	}
    	return no_guia;
    }
    
    
    public Date getFechahoramod(){
    	return fechahoramod;
    }
    
    public void setObjDepMA(DepMA o){
    	this.objDepMA = o;
    }
    
    // Loads the deposit from the table given by getTabla() when not cached or when a reload is requested
    public DepMA getObjDepMA(boolean recargar){
    	// A null result from find leaves the cache empty, so the next call queries again; passing
    	// recargar as true forces a fresh lookup even when a value is held.
    	if(objDepMA==null || recargar){
    		DepMADao dao=InjectorContainer.getInject().getInstance(DepMADao.class);
    		// The table is set on the DAO before find runs; a null tabla reaches the DAO as ""
    		// through getTabla.
    		dao.setTabla(this.getTabla());
    		objDepMA=dao.find(new DepMA(this.getNodep()));
    	}
		return objDepMA;
	}
	
	/**
	 * Returns the cached DepMA when one is held, and queries only when the cache is empty.
	 */
	public DepMA getObjDepMA(){
		return getObjDepMA(false);
	}

}
