/*
 * Holds three text values with paired accessors. Each getter returns "" in place of null, so a new
 * instance reads back three empty strings and never exposes null to callers.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Catalogo_cuentasoficinasocurre implements GenericModel {

    private String idsucursal;
    private String idagencia;
    private String idoficinanuevo;

    /**
     * This is the only constructor and it sets no fields, so all three values must be filled
     * through setters.
     */
    public Catalogo_cuentasoficinasocurre() {
    }

    public void setIdsucursal(String idsucursal) {
        this.idsucursal = idsucursal;
    }

    public void setIdagencia(String idagencia) {
        this.idagencia = idagencia;
    }

    public void setIdoficinanuevo(String idoficinanuevo) {
        this.idoficinanuevo = idoficinanuevo;
    }

    public String getIdsucursal() {
        if(idsucursal==null) return "";
        return idsucursal;
    }

    public String getIdagencia() {
        if(idagencia==null) return "";
        return idagencia;
    }

    public String getIdoficinanuevo() {
        if(idoficinanuevo==null) return "";
        return idoficinanuevo;
    }

}
