/*
 * Carries eight values, six ints and two java.util.Date fields, through plain setters and getters
 * that neither check nor convert anything. Because ints default to 0, a getter can't tell a field
 * that was never set from one set to 0. The Date getters return null until their setters run. No
 * method reads one field to compute another, so any mix of status and level values can be stored
 * together.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Personal_ausencia_solicitud implements GenericModel{
    private int id_personal_ausencia_solicitud;
    private int id_personal_solicitud;
    private int id_correo_oficina_puesto_pa;
    private int id_estatus_solicitud;
    private int estatus_ausencia;
    private int nivel_ausencia;
    private Date fecha_mod;
    private Date hora_mod;

    public Personal_ausencia_solicitud(){}

    /**
     * Chains to the empty constructor, then stores the id only; the other seven fields keep their
     * defaults.
     */
    public Personal_ausencia_solicitud(int id_personal_ausencia_solicitud){
        this();
        this.id_personal_ausencia_solicitud = id_personal_ausencia_solicitud;
    }

    public void setId_personal_ausencia_solicitud(int id_personal_ausencia_solicitud){
        this.id_personal_ausencia_solicitud = id_personal_ausencia_solicitud;
    }

    public void setId_personal_solicitud(int id_personal_solicitud){
        this.id_personal_solicitud = id_personal_solicitud;
    }

    public void setId_correo_oficina_puesto_pa(int id_correo_oficina_puesto_pa){
        this.id_correo_oficina_puesto_pa = id_correo_oficina_puesto_pa;
    }

    public void setId_estatus_solicitud(int id_estatus_solicitud){
        this.id_estatus_solicitud = id_estatus_solicitud;
    }

    public void setEstatus_ausencia(int estatus_ausencia){
        this.estatus_ausencia = estatus_ausencia;
    }

    public void setNivel_ausencia(int nivel_ausencia){
        this.nivel_ausencia = nivel_ausencia;
    }

    /**
     * fecha_mod and hora_mod are separate Date objects. The setter keeps the reference it is given
     * rather than a copy, so changing that Date afterwards also changes what getFecha_mod returns.
     */
    public void setFecha_mod(Date fecha_mod){
        this.fecha_mod = fecha_mod;
    }

    public void setHora_mod(Date hora_mod){
        this.hora_mod = hora_mod;
    }

    public int getId_personal_ausencia_solicitud(){
        return this.id_personal_ausencia_solicitud;
    }

    public int getId_personal_solicitud(){
        return this.id_personal_solicitud;
    }

    public int getId_correo_oficina_puesto_pa(){
        return this.id_correo_oficina_puesto_pa;
    }

    public int getId_estatus_solicitud(){
        return this.id_estatus_solicitud;
    }

    public int getEstatus_ausencia(){
        return this.estatus_ausencia;
    }
    
    public int getNivel_ausencia(){
        return this.nivel_ausencia;
    }

    public Date getFecha_mod(){
        return this.fecha_mod;
    }

    public Date getHora_mod(){
        return this.hora_mod;
    }

}
