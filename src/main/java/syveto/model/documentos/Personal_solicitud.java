/*
 * Holds ten values, eight ints and two java.util.Date fields, each with a setter that stores it
 * and a getter that returns it unchanged; no method reads one field to set another. Nothing
 * compares id_correo_oficina_puesto_remitente with id_correo_oficina_puesto_destinatario or checks
 * either one, so both may hold the same value, or 0. Every int reads 0 until set and both Date
 * fields read null, so a half-filled object still returns a value from every getter without error.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Personal_solicitud implements GenericModel{
    private int id_personal_solicitud;
    private int id_correo_oficina_puesto_remitente;
    private int id_correo_oficina_puesto_destinatario;
    private int id_estatus_solicitud;
    private int nivel_autorizacion;
    private int permiso;
    private Date fecha_mod;
    private Date hora_mod;
    private int id_solicitud;
    private int estatus_ausencia;

    public Personal_solicitud(){}

    /**
     * Runs the empty constructor, then sets id_personal_solicitud; the other nine fields keep
     * their defaults.
     */
    public Personal_solicitud(int id_personal_solicitud){
        this();
        this.id_personal_solicitud = id_personal_solicitud;
    }

    public void setId_personal_solicitud(int id_personal_solicitud){
        this.id_personal_solicitud = id_personal_solicitud;
    }

    public void setId_correo_oficina_puesto_remitente(int id_correo_oficina_puesto_remitente){
        this.id_correo_oficina_puesto_remitente = id_correo_oficina_puesto_remitente;
    }

    public void setId_correo_oficina_puesto_destinatario(int id_correo_oficina_puesto_destinatario){
        this.id_correo_oficina_puesto_destinatario = id_correo_oficina_puesto_destinatario;
    }

    public void setId_estatus_solicitud(int id_estatus_solicitud){
        this.id_estatus_solicitud = id_estatus_solicitud;
    }

    public void setNivel_autorizacion(int nivel_autorizacion){
        this.nivel_autorizacion = nivel_autorizacion;
    }

    public void setPermiso(int permiso){
        this.permiso = permiso;
    }

    /**
     * Stores the caller's Date reference as is, so later changes to that Date show through
     * getFecha_mod.
     */
    public void setFecha_mod(Date fecha_mod){
        this.fecha_mod = fecha_mod;
    }

    public void setHora_mod(Date hora_mod){
        this.hora_mod = hora_mod;
    }

    /**
     * id_solicitud is an int like the other ids, so an object never given a value through this
     * setter reports 0 rather than null.
     */
    public void setId_solicitud(int id_solicitud){
        this.id_solicitud = id_solicitud;
    }

    public void setEstatus_ausencia(int estatus_ausencia){
        this.estatus_ausencia = estatus_ausencia;
    }

    public int getId_personal_solicitud(){
        return this.id_personal_solicitud;
    }

    public int getId_correo_oficina_puesto_remitente(){
        return this.id_correo_oficina_puesto_remitente;
    }

    public int getId_correo_oficina_puesto_destinatario(){
        return this.id_correo_oficina_puesto_destinatario;
    }

    public int getId_estatus_solicitud(){
        return this.id_estatus_solicitud;
    }

    public int getNivel_autorizacion(){
        return this.nivel_autorizacion;
    }

    public int getPermiso(){
        return this.permiso;
    }

    public Date getFecha_mod(){
        return this.fecha_mod;
    }

    public Date getHora_mod(){
        return this.hora_mod;
    }

    public int getId_solicitud(){
        return this.id_solicitud;
    }

    public int getEstatus_ausencia(){
        return this.estatus_ausencia;
    }

}
