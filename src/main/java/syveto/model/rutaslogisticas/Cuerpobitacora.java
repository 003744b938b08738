/*
 * Holds one ten-field record: idbitacora, idestatus, dia and idruta as ints, serie and sucursal as
 * Strings, horallegada and horasalida as Dates, and tipo and orden as ints. Each field has a plain
 * setter and getter with no checks, and the String getters return an empty string in place of
 * null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Cuerpobitacora implements GenericModel {
    
    public Cuerpobitacora()
    {
        
    }
    
    /**
     * Sets five fields after this(); sucursal, horallegada, horasalida, tipo and orden keep
     * defaults of null or 0 until their setters are called. A null serie argument is stored as
     * null but read back as an empty string.
     */
    public Cuerpobitacora(int idbitacora,int idestatus,int dia,int idruta,String serie){
        this();
        this.idbitacora = idbitacora;
        this.idestatus  = idestatus;
        this.dia        = dia;
        this.idruta     = idruta;
        this.serie      = serie;
    }

    public void setIdbitacora(int idbitacora) {
        this.idbitacora = idbitacora;
    }

    public void setIdestatus(int idestatus) {
        this.idestatus = idestatus;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public void setIdruta(int idruta) {
        this.idruta = idruta;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }

    public void setHorallegada(Date horallegada) {
        this.horallegada = horallegada;
    }

    public void setHorasalida(Date horasalida) {
        this.horasalida = horasalida;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
    
    public void setOrden(int orden) {
        this.orden = orden;
    }
    public int getIdbitacora() {
        return idbitacora;
    }

    public int getIdestatus() {
        return idestatus;
    }

    public int getDia() {
        return dia;
    }

    public int getIdruta() {
        return idruta;
    }

    public String getSerie() {
        if(this.serie == null) { return ""; }
        else { return this.serie; }
    }

    public String getSucursal() {
        if(this.sucursal == null) { return ""; }
        else { return this.sucursal; }
    }

    /**
     * Returns the stored Date reference, so changes made to it show in this record; the value is
     * null until setHorallegada is called.
     */
    public Date getHorallegada() {
        return this.horallegada;
    }

    public Date getHorasalida() {
        return horasalida;
    }

    public int getTipo() {
        return tipo;
    }

    public int getOrden() {
        return orden;
    }
    
    
    private int idbitacora;
    private int idestatus;
    private int dia;
    private int idruta;
    private String serie;
    private String sucursal;
    private Date horallegada;
    private Date horasalida;
    private int tipo;
    private int orden;
}
