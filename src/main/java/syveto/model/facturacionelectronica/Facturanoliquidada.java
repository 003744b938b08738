/*
 * Links a long idfacturavales to an int idpreliquidacion as a two-field GenericModel bean. Both
 * ids are primitives, so an object built with the no-arg constructor reports 0 for each until it
 * is set.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

public class Facturanoliquidada implements GenericModel {
    /**
     * idfacturavales is a long and idpreliquidacion an int, so the two ids have different ranges;
     * a value above Integer.MAX_VALUE fits only the first.
     */
    private long idfacturavales;
    private int idpreliquidacion;
    
    // -------------------------------------- Constructor ------------------------------------- //

    public Facturanoliquidada() {
    }
    
    /**
     * Sets both keys in one call, so no setter is needed afterwards, unlike the no-arg form, which
     * leaves both at 0.
     */
    public Facturanoliquidada(long idfacturavales, int idpreliquidacion){
        this();
        this.idfacturavales = idfacturavales;
        this.idpreliquidacion = idpreliquidacion;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Asignamos IDFACTURAVALES
     * @param idfacturavales
     */
    public void setIdfacturavales(long idfacturavales){
        this.idfacturavales = idfacturavales;
    }
    
    /**
     * Asignamos IDPRELIQUIDACION
     * @param idpreliquidacion
     */
    public void setIdpreliquidacion(int idpreliquidacion){
        this.idpreliquidacion = idpreliquidacion;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Retornamos IDFACTURAVALES
     * @return idfacturavales
     */
    public long getIdfacturavales(){
        return idfacturavales;
    }
    
    /**
     * Retornamos IDPRELIQUIDACION
     * @return idpreliquidacion
     */
    public int getIdpreliquidacion(){
        return idpreliquidacion;
    }
}
