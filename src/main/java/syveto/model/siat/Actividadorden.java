/*
 * Holds one record with a key, a folio, a tabla name, an idorden and an idactividad, and lazily
 * loads the matching ActividadordenMA through an ActividadordenMADao obtained from
 * InjectorContainer. The loader first gives the DAO this record's tabla, then looks up a key
 * object built from idorden, idactividad and folio, and caches the result. Later calls reuse the
 * cached object unless a reload is requested or an earlier lookup left it null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.siat.ActividadordenMADao;

public class Actividadorden implements GenericModel {
    
    private int idactividadorden;
    private String folio;
    private String tabla;
    private int idorden;
    private int idactividad;        
    
    // Constructor
    public Actividadorden() {
    } 
    
    // Constructor
    public Actividadorden(int idactividadorden) {
        this();
        this.idactividadorden = idactividadorden;
    }
    
    // Set idactividadorden
    public void setIdactividadorden(int idactividadorden) {
        this.idactividadorden = idactividadorden;
    }
    
    // Set folio
    public void setFolio(String folio) {
        this.folio = folio;
    }
    
    // Set tabla
    public void setTabla(String tabla) {
        this.tabla = tabla;
    }
    
    // Set idorden
    public void setIdorden(int idorden) {
        this.idorden = idorden;
    }
    
    // Set idactividad
    public void setIdactividad(int idactividad) {
        this.idactividad = idactividad;
    }
  
    // Get idactividadorden
    public int getIdactividadorden() {
        return this.idactividadorden;
    }
    
    // Get folio
    public String getFolio() {
        return this.folio == null ? "" : this.folio;
    }
    
    // Get tabla
    public String getTabla() {
        return this.tabla == null ? "" : this.tabla;
    }
    
    // Get idorden
    public int getIdorden() {
        return this.idorden;
    }
    
    // Get idactividad
    public int getIdactividad() {
        return this.idactividad;
    }    
    
    /**
     * Cache for the loaded object; setObjActividadordenMA can fill it directly, and then the next
     * no-argument get skips the lookup.
     */
    private ActividadordenMA objActividadordenMA;

    public void setObjActividadordenMA(ActividadordenMA o) {
        this.objActividadordenMA = o;
    }
    
    public ActividadordenMA getObjActividadordenMA(boolean recargar) {
        if (this.objActividadordenMA == null || recargar) {
            ActividadordenMADao dao = InjectorContainer.getInject().getInstance(ActividadordenMADao.class);
            // The DAO receives this record's tabla before find is called; a null tabla reaches it
            // as "" through getTabla.
            dao.setTabla(this.getTabla());
            // idorden goes into the first constructor argument, which ActividadordenMA stores as
            // idordenservicio; for example, idorden 12, idactividad 5 and folio "A1" give a key
            // with idordenservicio 12, idactividad 5 and folio "A1".
            this.objActividadordenMA = dao.find(new ActividadordenMA(this.getIdorden(), this.getIdactividad(), this.getFolio()));
        }
        return this.objActividadordenMA;
    }
    
    public ActividadordenMA getObjActividadordenMA() {
        return this.getObjActividadordenMA(false);
    }
    
}
