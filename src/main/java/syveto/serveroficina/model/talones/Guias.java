/*
 * Holds a no_guia with a tabla string, an int status, an idoficina and fechamod/horamod dates. The
 * String getters return "" for null, and the other getters return what was stored.
 */
package syveto.serveroficina.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Guias implements GenericModel {
    private String no_guia;
    private String tabla;
    private int status;
    private String idoficina;
    private Date fechamod;
    private Date horamod;

    public Guias(){
    }

    /**
     * Sets only no_guia, so status starts at 0 and tabla and idoficina read as "" until they are
     * set.
     */
    public Guias(String no_guia){
        this();
        this.no_guia = no_guia;
    }

    public void setNo_guia(String no_guia){
        this.no_guia = no_guia;
    }

    public void setTabla(String tabla){
        this.tabla = tabla;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public void setIdoficina(String idoficina){
        this.idoficina = idoficina;
    }

    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }

    public String getNo_guia(){
        return ((no_guia == null) ? "" : no_guia);
    }

    public String getTabla(){
        return ((tabla == null) ? "" : tabla);
    }

    /**
     * Returns the int as stored; no allowed range is enforced here.
     */
    public int getStatus(){
        return status;
    }

    public String getIdoficina(){
        return ((idoficina == null) ? "" : idoficina);
    }

    /**
     * Returns the stored Date reference, or null if it was never set.
     */
    public Date getFechamod(){
        return fechamod;
    }

    public Date getHoramod(){
        return horamod;
    }
}
