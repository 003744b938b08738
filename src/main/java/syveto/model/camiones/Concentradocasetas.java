/*
 * Holds one record of mostly int and double fields plus three text fields: nombre, adicional and
 * red. It is filled and read only through setters and getters, with no validation. The three text
 * getters return "" for null. Numeric fields read 0 or 0.0 when unset, and fechamod and horamod
 * read null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Concentradocasetas implements GenericModel{
    
    private int idcaseta;
    /**
     * tipocaseta and subtipocaseta are independent ints. Nothing here checks that a subtipocaseta
     * value fits the tipocaseta it is stored with.
     */
    private int tipocaseta;
    private String nombre;
    private String adicional;
    private int idempresa;
    private String red;
    private int idtramo;
    /**
     * latitud and longitud take any double, with no range check. An unset pair reads 0.0, 0.0,
     * which cannot be told apart from coordinates that were really set to zero.
     */
    private double latitud;
    private double longitud;
    private int idiva;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    /**
     * gasto_especial is a double, so amounts such as 0.1 are stored as the nearest binary value.
     * Sums built from several records can drift in the last digits.
     */
    private double gasto_especial;
    private int subtipocaseta;
    
    public Concentradocasetas(){
    }
    
    /**
     * Sets only idcaseta. Every other numeric field stays 0, and the text fields read as "" until
     * their setters run.
     */
    public Concentradocasetas(int idcaseta){
        this();
this.idcaseta = idcaseta;
            }
     
    public void setIdcaseta(int idcaseta){
        this.idcaseta=idcaseta;
    }
    
    public void setTipocaseta(int tipocaseta){
        this.tipocaseta=tipocaseta;
    }
    
    public void setNombre(String nombre){
        this.nombre=nombre;
    }
    
    public void setAdicional(String adicional){
        this.adicional=adicional;
    }
    
    public void setIdempresa(int idempresa){
        this.idempresa=idempresa;
    }
    
    public void setRed(String red){
        this.red=red;
    }
    
    public void setIdtramo(int idtramo){
        this.idtramo=idtramo;
    }
    
    public void setLatitud(double latitud){
        this.latitud=latitud;
    }
    
    public void setLongitud(double longitud){
        this.longitud=longitud;
    }
    
    public void setIdiva(int idiva){
        this.idiva=idiva;
    }
    
    public void setEstatus(int estatus){
        this.estatus=estatus;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal=idpersonal;
    }
    
    public void setFechamod(Date fechamod){
        this.fechamod=fechamod;
    }
    
    public void setHoramod(Date horamod){
        this.horamod=horamod;
    }
    
    public void setGasto_especial(double gasto_especial){
        this.gasto_especial=gasto_especial;
    }
    
    public void setSubtipocaseta(int subtipocaseta){
        this.subtipocaseta=subtipocaseta;
    }
    
    public int getIdcaseta(){
        return idcaseta;
    }
    
    public int getTipocaseta(){
        return tipocaseta;
    }
    
    public String getNombre(){
        if(nombre==null)
            return "";
        return nombre;
    }
    
    public String getAdicional(){
        if(adicional==null)
            return "";
        return adicional;
    }
    
    public int getIdempresa(){
        return idempresa;
    }
    
    public String getRed(){
        if(red==null)
            return "";
        return red;
    }
    
    public int getIdtramo(){
        return idtramo;
    }
    
    public double getLatitud(){
        return latitud;
    }
    
    public double getLongitud(){
        return longitud;
    }
    
    public int getIdiva(){
        return idiva;
    }
    
    public int getEstatus(){
        return estatus;
    }
    
    public int getIdpersonal(){
        return idpersonal;
    }
    
    /**
     * Returns the stored Date itself, so mutating it changes this record. getHoramod shares that
     * behaviour.
     */
    public Date getFechamod(){
        return fechamod;
    }
    
    public Date getHoramod(){
        return horamod;
    }
    
    public double getGasto_especial(){
        return gasto_especial;
    }
    
    public int getSubtipocaseta(){
        return subtipocaseta;
    }
    
    }
