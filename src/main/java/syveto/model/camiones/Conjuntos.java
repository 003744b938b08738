/*
 * Holds one record describing a set of numeric settings: a mix of int ids and counts, double
 * ratios and limits, two text fields, and fecha and hora Dates. Values flow in and out only
 * through setters and getters, and nothing here cross-checks fields against one another. The two
 * text getters, for nombre and codcalibracion, return "" for null. All numeric getters read 0 or
 * 0.0 until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Conjuntos implements GenericModel{
    
    private int idconjunto;
    private String nombre;
    private Date fecha;
    private Date hora;
    private int seriecpl;
    private int modelounidad;
    /**
     * modMotor is the only field here spelled in camel case, so its accessors are setModMotor and
     * getModMotor rather than an all-lowercase form.
     */
    private int modMotor;
    /**
     * codcalibracion is kept as a String, not a number, so values with leading zeros or letters
     * survive unchanged.
     */
    private String codcalibracion;
    private int hp;
    private int idtorque;
    /**
     * pasodiferencial, reltrans and revmaxima are doubles, while revllanta and velmaxima are ints.
     * Fractions survive only in the double fields: storing 2.5 into revllanta requires an (int)
     * cast, which keeps just 2.
     */
    private double pasodiferencial;
    private int idtransmision;
    private double reltrans;
    private int idmarcallanta;
    private int idtipollanta;
    private int revllanta;
    private double revmaxima;
    private int velmaxima;
    
    public Conjuntos(){
    }
    
    /**
     * Sets only idconjunto. Every numeric field stays 0 or 0.0, and fecha and hora stay null.
     */
    public Conjuntos(int idconjunto){
        this();
this.idconjunto = idconjunto;
            }
     
    public void setIdconjunto(int idconjunto){
        this.idconjunto=idconjunto;
    }
    
    public void setNombre(String nombre){
        this.nombre=nombre;
    }
    
    public void setFecha(Date fecha){
        this.fecha=fecha;
    }
    
    public void setHora(Date hora){
        this.hora=hora;
    }
    
    public void setSeriecpl(int seriecpl){
        this.seriecpl=seriecpl;
    }
    
    public void setModelounidad(int modelounidad){
        this.modelounidad=modelounidad;
    }
    
    public void setModMotor(int modMotor){
        this.modMotor=modMotor;
    }
    
    public void setCodcalibracion(String codcalibracion){
        this.codcalibracion=codcalibracion;
    }
    
    public void setHp(int hp){
        this.hp=hp;
    }
    
    public void setIdtorque(int idtorque){
        this.idtorque=idtorque;
    }
    
    public void setPasodiferencial(double pasodiferencial){
        this.pasodiferencial=pasodiferencial;
    }
    
    public void setIdtransmision(int idtransmision){
        this.idtransmision=idtransmision;
    }
    
    public void setReltrans(double reltrans){
        this.reltrans=reltrans;
    }
    
    public void setIdmarcallanta(int idmarcallanta){
        this.idmarcallanta=idmarcallanta;
    }
    
    public void setIdtipollanta(int idtipollanta){
        this.idtipollanta=idtipollanta;
    }
    
    public void setRevllanta(int revllanta){
        this.revllanta=revllanta;
    }
    
    public void setRevmaxima(double revmaxima){
        this.revmaxima=revmaxima;
    }
    
    public void setVelmaxima(int velmaxima){
        this.velmaxima=velmaxima;
    }
    
    public int getIdconjunto(){
        return idconjunto;
    }
    
    public String getNombre(){
        if(nombre==null)
            return "";
        return nombre;
    }
    
    public Date getFecha(){
        return fecha;
    }
    
    public Date getHora(){
        return hora;
    }
    
    public int getSeriecpl(){
        return seriecpl;
    }
    
    public int getModelounidad(){
        return modelounidad;
    }
    
    public int getModMotor(){
        return modMotor;
    }
    
    public String getCodcalibracion(){
        if(codcalibracion==null)
            return "";
        return codcalibracion;
    }
    
    public int getHp(){
        return hp;
    }
    
    public int getIdtorque(){
        return idtorque;
    }
    
    public double getPasodiferencial(){
        return pasodiferencial;
    }
    
    public int getIdtransmision(){
        return idtransmision;
    }
    
    public double getReltrans(){
        return reltrans;
    }
    
    public int getIdmarcallanta(){
        return idmarcallanta;
    }
    
    public int getIdtipollanta(){
        return idtipollanta;
    }
    
    public int getRevllanta(){
        return revllanta;
    }
    
    public double getRevmaxima(){
        return revmaxima;
    }
    
    public int getVelmaxima(){
        return velmaxima;
    }
    
    }
