/*
 * Records one history entry for an electronic invoice: its own long id, the long invoice id it
 * belongs to, the modification date and time, the staff id and office, and a status code. Values
 * go in through the setters or the id constructor and come out unchanged, except the office id,
 * which reads as "" when null. Dates are stored as the references passed in, so later changes a
 * caller makes to a Date show through the getters.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Facturaselectronicas_historico implements GenericModel {
    /**
     * Key of this history row, separate from idfacturaselectronicas below, which carries the
     * invoice id the row refers to.
     */
    private long idfacturaselectronicas_historico;
    private long idfacturaselectronicas;
    /**
     * fechamod and horamod are separate Date fields, so a caller that sets only one leaves the
     * other null.
     */
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    /**
     * The office id is a String while idpersonal is an int, and this is the only field whose
     * getter guards against null.
     */
    private String idoficinapersonal;
    private int estatus;
    
    // -------------------------------------- Constructor ------------------------------------- //

    public Facturaselectronicas_historico() {
    }
    
    /**
     * Sets only the history key; the invoice id, idpersonal and estatus stay 0 and both dates stay
     * null until their setters run.
     */
    public Facturaselectronicas_historico(long idfacturaselectronicas_historico){
        this();
        this.idfacturaselectronicas_historico = idfacturaselectronicas_historico;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Asignamos IDFACTURASELECTRONICAS_HISTORICO
     * @param idfacturaselectronicas_historico
     */
    public void setIdfacturaselectronicas_historico(long idfacturaselectronicas_historico){
        this.idfacturaselectronicas_historico = idfacturaselectronicas_historico;
    }
    
    /**
     * Asignamos IDFACTURASELECTRONICAS
     * @param idfacturaselectronicas
     */
    public void setIdfacturaselectronicas(long idfacturaselectronicas){
        this.idfacturaselectronicas = idfacturaselectronicas;
    }
    
    /**
     * Asignamos FECHAMOD
     * @param fechamod
     */
    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }
    
    /**
     * Asignamos HORAMOD
     * @param horamod
     */
    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }
    
    /**
     * Asignamos IDPERSONAL
     * @param idpersonal
     */
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    /**
     * Asignamos IDOFICINAPERSONAL
     * @param idoficinapersonal
     */
    public void setIdoficinapersonal(String idoficinapersonal){
        this.idoficinapersonal = idoficinapersonal;
    }
    
    /**
     * Asignamos ESTATUS
     * @param estatus
     */
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Retornamos IDFACTURASELECTRONICAS_HISTORICO
     * @return idfacturaselectronicas_historico
     */
    public long getIdfacturaselectronicas_historico(){
        return idfacturaselectronicas_historico;
    }
    
    /**
     * Retornamos IDFACTURASELECTRONICAS
     * @return idfacturaselectronicas
     */
    public long getIdfacturaselectronicas(){
        return idfacturaselectronicas;
    }
    
    /**
     * Retornamos FECHAMOD
     * @return fechamod
     */
    public Date getFechamod(){
        return fechamod;
    }
    
    /**
     * Retornamos HORAMOD
     * @return horamod
     */
    public Date getHoramod(){
        return horamod;
    }
    
    /**
     * Retornamos IDPERSONAL
     * @return idpersonal
     */
    public int getIdpersonal(){
        return idpersonal;
    }
    
    /**
     * Retornamos IDOFICINAPERSONAL
     * @return idoficinapersonal
     */
    public String getIdoficinapersonal(){
        // evitamos el null
        if(idoficinapersonal == null){
            // A null office id reads as "", so a caller cannot tell an unset office from one
            // stored as empty.
            return "";
        }
        return idoficinapersonal;
    }
    
    /**
     * Retornamos ESTATUS
     * @return estatus
     */
    public int getEstatus(){
        return estatus;
    }
}
