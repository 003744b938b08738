/*
 * Holds one record's values in mutable fields and lazily loads a PolizasMA companion record for
 * it. getObjPolizasMA gets a PolizasMADao from the injector, points it at the tabla value and
 * looks the record up by idpoliza. It then caches the result in objPolizasMA, so idpoliza and
 * tabla must be set before the first fetch.
 */
package syveto.model.conta_taller;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.conta_taller.PolizasMADao;

public class Polizas implements GenericModel {
    
    private int idpoliza;
    private long numpoliza;
    private String tabla;
    private int idtipopol;
    private int status;
    private int esautomatica;
    private PolizasMA objPolizasMA;
    
    public Polizas() {
    }
    
    /**
     * Sets exactly the two fields that getObjPolizasMA uses for its lookup; the rest stay at 0.
     */
    public Polizas(int idpoliza, String tabla) {
        this();
        this.idpoliza = idpoliza;
        this.tabla = tabla;
    }

    public void setIdpoliza(int idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setNumpoliza(long numpoliza) {
        this.numpoliza = numpoliza;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setIdtipopol(int idtipopol) {
        this.idtipopol = idtipopol;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEsautomatica(int esautomatica) {
        this.esautomatica = esautomatica;
    }

    public int getIdpoliza() {
        return idpoliza;
    }

    public long getNumpoliza() {
        return numpoliza;
    }

    public String getTabla() {
        // Null maps to an empty string, so dao.setTabla below never receives null.
        if (tabla == null) {
            return "";
        }
        return tabla;
    }

    public int getIdtipopol() {
        return idtipopol;
    }

    public int getStatus() {
        return status;
    }

    public int getEsautomatica() {
        return esautomatica;
    }
    
    public void setObjPolizasMA(PolizasMA o){
        objPolizasMA = o;
    }
    
    public PolizasMA getObjPolizasMA(boolean recargar) {
        // A null cache triggers a query, and that includes an earlier lookup that came back null;
        // recargar forces a query even when a record is cached or was injected.
        if( objPolizasMA == null || recargar) {
            
            PolizasMADao dao = InjectorContainer.getInject().getInstance(PolizasMADao.class);

            // The table is set before find so the lookup runs against this record's table; the
            // probe object carries only idpoliza.
            dao.setTabla(getTabla());
            objPolizasMA = dao.find(new PolizasMA(getIdpoliza()));
        }
        return objPolizasMA;
    }
    
    /**
     * Returns a cached or injected record without touching the DAO; it queries only while the
     * cache is null.
     */
    public PolizasMA getObjPolizasMA() {
        return getObjPolizasMA(false);
    }
    
}
