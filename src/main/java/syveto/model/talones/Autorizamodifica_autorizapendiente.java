/*
 * Pairs two int values, idsolicitud and idaprobacion, as plain settable state; there is no key
 * constructor, and both values stay 0 until their setters run.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Autorizamodifica_autorizapendiente implements GenericModel{
    
    private int idsolicitud;
    private int idaprobacion;
    
    public Autorizamodifica_autorizapendiente(){
    }

    public void setIdsolicitud(int idsolicitud){
        this.idsolicitud = idsolicitud;
    }

    public void setIdaprobacion(int idaprobacion){
        this.idaprobacion = idaprobacion;
    }
    
    public int getIdsolicitud(){
        return this.idsolicitud;
    }

    public int getIdaprobacion(){
        return this.idaprobacion;
    }
}
