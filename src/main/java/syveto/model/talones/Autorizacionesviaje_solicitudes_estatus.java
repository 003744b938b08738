/*
 * Holds an Autorizacionesviaje_solicitudes_estatus row: the key idautorizacionesviaje with two int
 * fields, estatus and idaprobacion. It is plain mutable state with no validation and no
 * related-object loading.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Modelo pojo para Autorizacionesviaje_solicitudes_estatus
 */
public class Autorizacionesviaje_solicitudes_estatus implements GenericModel{

    private int idautorizacionesviaje;
    private int estatus;
    /**
     * Defaults to 0; nothing here relates it to estatus or checks it.
     */
    private int idaprobacion;

    public Autorizacionesviaje_solicitudes_estatus(){
    }

    /**
     * Sets the key only; the two int fields keep 0 until their setters are called.
     */
    public Autorizacionesviaje_solicitudes_estatus(int idautorizacionesviaje){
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
    public void setIdaprobacion(int idaprobacion){
        this.idaprobacion = idaprobacion;
    }

    //--Getter
    public int getIdautorizacionesviaje(){
        return this.idautorizacionesviaje;
    }

    public int getEstatus(){
        return this.estatus;
    }

    public int getIdaprobacion(){
        return this.idaprobacion;
    }

}
