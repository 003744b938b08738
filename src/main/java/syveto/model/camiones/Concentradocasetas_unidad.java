/*
 * Holds one record keyed in its constructor by an idcaseta and idtipounidad pair, with an
 * authorisation int, two double amounts and four ruta_ int fields. There are no text fields, so no
 * getter substitutes "" for null. Only fechamod and horamod can come back null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Concentradocasetas_unidad implements GenericModel{
    
    private int idcaseta;
    private int idtipounidad;
    /**
     * autorizada is a plain int, so any value is accepted, not just 0 or 1. Callers decide which
     * values count as authorised.
     */
    private int autorizada;
    /**
     * tarifa and descuento are stored side by side, and nothing here applies one to the other. For
     * example, a tarifa of 100.0 with a descuento of 10.0 reads back as those two numbers, and any
     * net amount is computed outside this class.
     */
    private double tarifa;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private double descuento;
    /**
     * The four ruta_ ints are independent: setting one never clears or checks the others, so
     * several can be non-zero at once.
     */
    private int ruta_general;
    private int ruta_circuito;
    private int ruta_completo;
    private int ruta_agencia;
    
    public Concentradocasetas_unidad(){
    }
    
    /**
     * Both arguments are ints, so swapping idcaseta and idtipounidad compiles without warning.
     */
    public Concentradocasetas_unidad(int idcaseta, int idtipounidad){
        this();
this.idcaseta = idcaseta;
this.idtipounidad = idtipounidad;
            }
     
    public void setIdcaseta(int idcaseta){
        this.idcaseta=idcaseta;
    }
    
    public void setIdtipounidad(int idtipounidad){
        this.idtipounidad=idtipounidad;
    }
    
    public void setAutorizada(int autorizada){
        this.autorizada=autorizada;
    }
    
    public void setTarifa(double tarifa){
        this.tarifa=tarifa;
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
    
    public void setDescuento(double descuento){
        this.descuento=descuento;
    }
    
    public void setRuta_general(int ruta_general){
        this.ruta_general=ruta_general;
    }
    
    public void setRuta_circuito(int ruta_circuito){
        this.ruta_circuito=ruta_circuito;
    }
    
    public void setRuta_completo(int ruta_completo){
        this.ruta_completo=ruta_completo;
    }
    
    public void setRuta_agencia(int ruta_agencia){
        this.ruta_agencia=ruta_agencia;
    }
    
    public int getIdcaseta(){
        return idcaseta;
    }
    
    public int getIdtipounidad(){
        return idtipounidad;
    }
    
    public int getAutorizada(){
        return autorizada;
    }
    
    public double getTarifa(){
        return tarifa;
    }
    
    public int getIdpersonal(){
        return idpersonal;
    }
    
    public Date getFechamod(){
        return fechamod;
    }
    
    public Date getHoramod(){
        return horamod;
    }
    
    public double getDescuento(){
        return descuento;
    }
    
    public int getRuta_general(){
        return ruta_general;
    }
    
    public int getRuta_circuito(){
        return ruta_circuito;
    }
    
    public int getRuta_completo(){
        return ruta_completo;
    }
    
    public int getRuta_agencia(){
        return ruta_agencia;
    }
    
    }
