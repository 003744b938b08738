/*
 * Holds one record pairing a long invoice id with its factura text, as a plain GenericModel bean
 * filled through setters or the id constructor; reading the text never yields null.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

public class Facrepo implements GenericModel {
    private long idfacturaselectronicas;
    private String factura;
    
    // -------------------------------------- Constructor ------------------------------------- //

    public Facrepo() {
    }
    
    /**
     * Sets only the id and leaves factura null until setFactura runs, so getFactura returns "" in
     * the meantime.
     */
    public Facrepo(long idfacturaselectronicas){
        this();
        this.idfacturaselectronicas = idfacturaselectronicas;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Asignamos IDFACTURASELECTRONICAS
     * @param idfacturaselectronicas
     */
    public void setIdfacturaselectronicas(long idfacturaselectronicas){
        this.idfacturaselectronicas = idfacturaselectronicas;
    }
    
    /**
     * Asignamos FACTURA
     * @param factura
     */
    public void setFactura(String factura){
        this.factura = factura;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Retornamos IDFACTURASELECTRONICAS
     * @return idfacturaselectronicas
     */
    public long getIdfacturaselectronicas(){
        return idfacturaselectronicas;
    }
    
    /**
     * Retornamos FACTURA
     * @return factura
     */
    public String getFactura(){
        // evitamos el null
        if(factura == null){
            // An unset or null factura comes back as "", so callers can concatenate it or call
            // length() without a null check, while the field itself still holds null.
            return "";
        }
        return factura;
    }
}
