/*
 * Holds the key idautorizacionesviaje and an int estatus for Autorizacionesviaje_pendientes as
 * plain settable state, with no checks or lookups.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Modelo pojo para Autorizacionesviaje_pendientes
 */
public class Autorizacionesviaje_pendientes implements GenericModel{

    private int idautorizacionesviaje;
    private int estatus;

    public Autorizacionesviaje_pendientes(){
    }

    /**
     * Sets the key only; estatus stays 0 until setEstatus is called.
     */
    public Autorizacionesviaje_pendientes(int idautorizacionesviaje){
        this();
        this.idautorizacionesviaje = idautorizacionesviaje;
    }

    //--Setter
    public void setIdautorizacionesviaje(int idautorizacionesviaje){
        this.idautorizacionesviaje = idautorizacionesviaje;
    }
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }

    //--Getter
    public int getIdautorizacionesviaje(){
        return this.idautorizacionesviaje;
    }

    public int getEstatus(){
        return this.estatus;
    }

}
