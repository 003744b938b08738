/*
 * Holds one Entradasllantas row as mutable fields with matching getters and setters under
 * GenericModel; only entregadopor is null-guarded, turning null into an empty string.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo para la tabla Entradasllantas
 */

public class Entradasllantas implements GenericModel {
    private int identrada;
    private int tipo_entrada;
    private String entregadopor;
    private int idpersonal;
    private int idsalida;
    private Date fechamod;
    private Date horamod;

    public Entradasllantas(){
    }

    /**
     * Sets identrada and tipo_entrada; idpersonal and idsalida stay 0 and the String and Date
     * fields stay null.
     */
    public Entradasllantas(int identrada, int tipo_entrada){
        this();
        this.identrada = identrada;
        this.tipo_entrada = tipo_entrada;
    }

    public void setIdentrada(int identrada){
        this.identrada = identrada;
    }
    public void setTipo_entrada(int tipo_entrada){
        this.tipo_entrada = tipo_entrada;
    }
    public void setEntregadopor(String entregadopor){
        this.entregadopor = entregadopor;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public void setIdsalida(int idsalida){
        this.idsalida = idsalida;
    }
    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }
    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }
    public int getIdentrada(){
        return identrada;
    }
    public int getTipo_entrada(){
        return tipo_entrada;
    }
    public String getEntregadopor(){
        if( this.entregadopor==null ){
            return "";
        }
        return entregadopor;
    }
    public int getIdpersonal(){
        return idpersonal;
    }
    public int getIdsalida(){
        return idsalida;
    }
    /**
     * fechamod and horamod are returned as stored, so they are null until set and are the same
     * Date instances the caller passed in.
     */
    public Date getFechamod(){
        return fechamod;
    }
    public Date getHoramod(){
        return horamod;
    }
}
