/*
 * Pairs a foliorequisicion with an int idfacturaselectronicas in a mutable bean. The two-argument
 * constructor fills both; the no-argument one leaves the folio null, which reads back as "", and
 * the id at 0.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Requisicion_facturaelectronica implements GenericModel {
    
    private String foliorequisicion;
    /**
     * An int here, while Requisiciones stores the same-named id as a long, so the caller must
     * narrow such a value before it fits.
     */
    private int idfacturaselectronicas;
 
    public Requisicion_facturaelectronica() {
    }

    public Requisicion_facturaelectronica(String foliorequisicion, int idfacturaselectronicas) {
        this();
        this.foliorequisicion=foliorequisicion;
        this.idfacturaselectronicas=idfacturaselectronicas;

    }

    public void setFoliorequisicion(String foliorequisicion) {
        this.foliorequisicion = foliorequisicion;
    }

    public void setIdfacturaselectronicas(int idfacturaselectronicas) {
        this.idfacturaselectronicas = idfacturaselectronicas;
    }
    public String getFoliorequisicion() {
        if (this.foliorequisicion==null) {
            return "";
        }
        return this.foliorequisicion;
    }

    public int getIdfacturaselectronicas() {
        return this.idfacturaselectronicas;
    }
}
