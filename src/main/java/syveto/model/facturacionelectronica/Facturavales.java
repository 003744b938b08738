package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder with the same field names and types as Facturavalesajustes. Only idVale has a
 * null-guarded getter; fecha may read null and the numbers read 0 until set.
 */
public class Facturavales implements GenericModel {
    private long idfacturavales;
    private long idfacturaselectronicas;
    private String idVale;
    private int preLiq;
    /**
     * preLiq/anioPreLiq and noLiq/anioLiq are each set independently; nothing here keeps a number
     * paired with its year.
     */
    private int anioPreLiq;
    private int noLiq;
    private int anioLiq;
    private Date fecha;
    /**
     * ajuste is a float while the lit fields are double. A float keeps about 7 significant digits:
     * 12345.678f is stored as 12345.677734375, so moving a value between ajuste and a double field
     * can shift the last decimals.
     */
    private float ajuste;
    /**
     * elegido is an int, not a boolean; any int is accepted and it reads 0 until set.
     */
    private int elegido;
    private double litbaja;
    private double litliq;
    /**
     * littot is stored, not computed from litbaja and litliq; setting those two leaves it
     * unchanged.
     */
    private double littot;
    
    // -------------------------------------- Constructor ------------------------------------- //

    public Facturavales() {
    }
    
    public Facturavales(long idfacturavales){
        this();
        // Only the key is set; idfacturaselectronicas stays 0 and the rest keep their defaults.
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
            // idVale is the only String field, so this is the only getter here that never returns
            // null.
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
