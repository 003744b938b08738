/*
 * Holds one guide row with a tabla value, unit, status and settlement id and year. It lazily loads
 * the matching GuMA and Importeguias records through injected DAOs and caches them in fields.
 * Loading GuMA depends on tabla, because the DAO is configured with it just before the lookup.
 * setTabla does not drop a cached GuMA, so pass recargar=true after changing it.
 */
package syveto.model.talones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.talones.GuMADao;
import syveto.dao.talones.ImporteguiasDao;

public class Guias implements GenericModel {
	
	/**
	 * The String fields are stored as given; their getters map null to "".
	 */
	private String no_guia;
	private String tabla;
	private String unidad;
	private int status;
	private int idliquidacion;
	private int anioliq;

	// Tablas relacionadas
	private GuMA objGuMA;
	private Importeguias objImporteguias;
	
	// Constructor
	public Guias(){}
	
	// Constructor
	public Guias(String no_guia){
		this();
		this.no_guia = no_guia;
	}
	
	// Métodos setters
	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}
	public void setTabla(String tabla){
		this.tabla = tabla;
	}
	public void setUnidad(String unidad){
		this.unidad = unidad;
	}
	public void setStatus(int status){
		this.status = status;
	}
	public void setIdliquidacion(int idliquidacion){
		this.idliquidacion = idliquidacion;
	}
	public void setAnioliq(int anioliq){
		this.anioliq = anioliq;
	}
	
	// Métodos getters
	public String getNo_guia(){
		if(no_guia == null) return "";
		return no_guia;
	}
	public String getTabla(){
		if(tabla == null) return "";
		return tabla;
	}
	public String getUnidad(){
		if(unidad == null) return "";
		return unidad;
	}
	public int getStatus(){
		return status;
	}
	public int getIdliquidacion(){
		return idliquidacion;
	}
	public int getAnioliq(){
		return anioliq;
	}
	
	// Tabla guias según tabla
	public void setObjGuMA(GuMA o){
		objGuMA = o;
	}
	public GuMA getObjGuMA(boolean recargar){
		if(objGuMA==null || recargar){
			GuMADao dao = InjectorContainer.getInject().getInstance(GuMADao.class);
			// Must run before find, so the lookup uses this row's tabla; a null tabla is passed as
			// "".
			dao.setTabla(this.getTabla());
			// Uses getNo_guia(), so a null number is sent as "".
			objGuMA = dao.find(new GuMA(this.getNo_guia()));
		}
		return objGuMA;
	}
	public GuMA getObjGuMA(){
		return this.getObjGuMA(false);
	}
	
	// Importe guias
	public Importeguias getObjImporteguias(boolean recargar){
		if(objImporteguias==null || recargar){
			ImporteguiasDao dao = InjectorContainer.getInject().getInstance(ImporteguiasDao.class);
			// Unlike the GuMA lookup, this one uses the raw field, which may be null.
			objImporteguias = dao.find(new Importeguias(no_guia));
		}
		return objImporteguias;
	}
	public Importeguias getObjImporteguias(){
		return this.getObjImporteguias(false);
	}
}
