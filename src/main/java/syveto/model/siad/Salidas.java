/*
 * Pairs a small record (idsalida, folio, tabla, impresion) with a lazily loaded SalidasMA that
 * holds its fuller data. getObjSalidasMA fetches that object through a SalidasMADao obtained from
 * InjectorContainer and caches it in objSalidasMA. Callers can force a refresh by passing true, or
 * replace the cached object with setObjSalidasMA.
 */
package syveto.model.siad;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.siad.SalidasMADao;

public class Salidas implements GenericModel {
    
    private int idsalida;
    private String folio;
    private String tabla;
    private int impresion;
    private SalidasMA objSalidasMA;
    
    public Salidas() {
    }

    public Salidas(int idsalida) {
        this();
        this.idsalida = idsalida;
    }

    public void setIdsalida(int idsalida) {
        this.idsalida = idsalida;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setImpresion(int impresion) {
        this.impresion = impresion;
    }

    public int getIdsalida() {
        return idsalida;
    }

    public String getFolio() {
        if(folio == null){
            return "";
        }
        return folio;
    }

    public String getTabla() {
        if(tabla == null){
            return "";
        }
        return tabla;
    }

    public int getImpresion() {
        return impresion;
    }
        
    public void setObjSalidasMA(SalidasMA o) {
        this.objSalidasMA = o;
    }
    
    /**
     * Loads when nothing is cached or when recargar is true. The DAO receives this record's tabla
     * (an empty string when unset) before find runs with a SalidasMA that carries only idsalida. A
     * null result leaves the cache empty, so the next call queries again.
     */
    public SalidasMA getObjSalidasMA(boolean recargar) {
        if (objSalidasMA == null || recargar) {
            SalidasMADao o = InjectorContainer.getInject().getInstance(SalidasMADao.class);
            o.setTabla(getTabla());
            objSalidasMA = o.find(new SalidasMA(getIdsalida()));
        }
        return objSalidasMA;
    }

    public SalidasMA getObjSalidasMA() {
        return getObjSalidasMA(false);
    }    
}
