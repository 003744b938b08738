package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Same fields, types and accessors as Facturavales, but a separate class; its key is also named
 * idfacturavales.
 */
public class Facturavalesajustes implements GenericModel {
    private long idfacturavales;
    private long idfacturaselectronicas;
    private String idVale;
    private int preLiq;
    private int anioPreLiq;
    private int noLiq;
    private int anioLiq;
    private Date fecha;
    /**
     * ajuste is a float beside double lit fields. For example, 0.1f is held as
     * 0.100000001490116119384765625, so widening it to double does not give back 0.1.
     */
    private float ajuste;
    private int elegido;
    private double litbaja;
    private double litliq;
    /**
     * littot is kept as its own value; changing litbaja or litliq never updates it.
     */
    private double littot;
    
    // -------------------------------------- Constructor ------------------------------------- //

    public Facturavalesajustes() {
    }
    
    public Facturavalesajustes(long idfacturavales){
        this();
        // Only idfacturavales is set; every other field keeps its default until its setter runs.
        this.idfacturavales = idfacturavales;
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
     * Asignamos IDFACTURASELECTRONICAS
     * @param idfacturaselectronicas
     */
    public void setIdfacturaselectronicas(long idfacturaselectronicas){
        this.idfacturaselectronicas = idfacturaselectronicas;
    }
    
    /**
     * Asignamos IDVALE
     * @param idVale
     */
    public void setIdVale(String idVale){
        this.idVale = idVale;
    }
    
    /**
     * Asignamos PRELIQ
     * @param preLiq
     */
    public void setPreLiq(int preLiq){
        this.preLiq = preLiq;
    }
    
    /**
     * Asignamos ANIOPRELIQ
     * @param anioPreLiq
     */
    public void setAnioPreLiq(int anioPreLiq){
        this.anioPreLiq = anioPreLiq;
    }
    
    /**
     * Asignamos NOLIQ
     * @param noLiq
     */
    public void setNoLiq(int noLiq){
        this.noLiq = noLiq;
    }
    
    /**
     * Asignamos ANIOLIQ
     * @param anioLiq
     */
    public void setAnioLiq(int anioLiq){
        this.anioLiq = anioLiq;
    }
    
    /**
     * Asignamos FECHA
     * @param fecha
     */
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    
    /**
     * Asignamos AJUSTE
     * @param ajuste
     */
    public void setAjuste(float ajuste){
        this.ajuste = ajuste;
    }
    
    /**
     * Asignamos ELEGIDO
     * @param elegido
     */
    public void setElegido(int elegido){
        this.elegido = elegido;
    }
    
    /**
     * Asignamos LITBAJA
     * @param litbaja
     */
    public void setLitbaja(double litbaja){
        this.litbaja = litbaja;
    }
    
    /**
     * Asignamos LITLIQ
     * @param litliq
     */
    public void setLitliq(double litliq){
        this.litliq = litliq;
    }
    
    /**
     * Asignamos LITTOT
     * @param littot
     */
    public void setLittot(double littot){
        this.littot = littot;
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
     * Retornamos IDFACTURASELECTRONICAS
     * @return idfacturaselectronicas
     */
    public long getIdfacturaselectronicas(){
        return idfacturaselectronicas;
    }
    
    /**
     * Retornamos IDVALE
     * @return idVale
     */
    public String getIdVale(){
        // evitamos el null
        if(idVale == null){
            // Null comes back as "", so an unset voucher id and an empty one look the same.
            return "";
        }
        return idVale;
    }
    
    /**
     * Retornamos PRELIQ
     * @return preLiq
     */
    public int getPreLiq(){
        return preLiq;
    }
    
    /**
     * Retornamos ANIOPRELIQ
     * @return anioPreLiq
     */
    public int getAnioPreLiq(){
        return anioPreLiq;
    }
    
    /**
     * Retornamos NOLIQ
     * @return noLiq
     */
    public int getNoLiq(){
        return noLiq;
    }
    
    /**
     * Retornamos ANIOLIQ
     * @return anioLiq
     */
    public int getAnioLiq(){
        return anioLiq;
    }
    
    /**
     * Retornamos FECHA
     * @return fecha
     */
    public Date getFecha(){
        return fecha;
    }
    
    /**
     * Retornamos AJUSTE
     * @return ajuste
     */
    public float getAjuste(){
        return ajuste;
    }
    
    /**
     * Retornamos ELEGIDO
     * @return elegido
     */
    public int getElegido(){
        return elegido;
    }
    
    /**
     * Retornamos LITBAJA
     * @return litbaja
     */
    public double getLitbaja(){
        return litbaja;
    }
    
    /**
     * Retornamos LITLIQ
     * @return litliq
     */
    public double getLitliq(){
        return litliq;
    }
    
    /**
     * Retornamos LITTOT
     * @return littot
     */
    public double getLittot(){
        return littot;
    }
}
