/*
 * Holds idpoliza, tabla and the String idvale together with noconci and the fecha and hora Dates
 * as plain fields. Setters store their arguments unchanged; getTabla and getIdvale map null to "",
 * and the other getters return the raw values.
 */
package syveto.model.contacastor;

import syveto.core.GenericModel;

import java.util.Date;

public class Vales_conciliados implements GenericModel {
    
   private int idpoliza;
   private String tabla;
   private String idvale;
   private int noconci;
   private Date fecha;
   private Date hora;

    public Vales_conciliados() {
    }

    /**
     * Fills idpoliza, tabla and idvale only; noconci stays 0, and fecha and hora stay null until
     * their setters run.
     */
    public Vales_conciliados(int idpoliza, String tabla, String idvale) {
        this();
        this.idpoliza = idpoliza;
        this.tabla = tabla;
        this.idvale = idvale;
    }

    public void setIdpoliza(int idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setIdvale(String idvale) {
        this.idvale = idvale;
    }
    
    public void setNoconci (int noconci) {
        this.noconci = noconci;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    

    public int getIdpoliza() {
        return idpoliza;
    }

    public String getTabla() {
        if(this.tabla == null) {
            return "";
        }
        return tabla;
    }

    /**
     * idvale is a String rather than a number, so an unset idvale reads back as "" and never as 0.
     */
    public String getIdvale() {
        if(this.idvale == null) {
            return "";
        }
        return idvale;
    }
    
    public int getNoconci () {
        return noconci;
    }

    public Date getFecha () {
        return fecha;
    }

    public Date getHora () {
        return hora;
    }
    
    
    
}
