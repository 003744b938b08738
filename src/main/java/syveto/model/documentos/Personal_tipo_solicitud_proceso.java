/*
 * Holds nine values, seven ints and two java.util.Date fields, each stored by its setter and
 * returned by its getter with no checking or conversion. id_tipo_solicitud_proceso is declared
 * after the Date fields and its accessors come last, but it behaves like any other int here and
 * reads 0 until set. No method links estatus, nivel_autorizacion and permiso, so any combination
 * of ints can be stored.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Personal_tipo_solicitud_proceso implements GenericModel{
    private int id_personal_tipo_solicitud_proceso;
    private int id_correo_oficina_puesto;
    private int estatus;
    private int nivel_autorizacion;
    private int permiso;
    private int id_personal_mod;
    private Date fecha_mod;
    private Date hora_mod;
    private int id_tipo_solicitud_proceso;

    public Personal_tipo_solicitud_proceso(){}

    /**
     * Chains to the empty constructor and then sets the id; the other six ints read 0 and both
     * Date fields read null.
     */
    public Personal_tipo_solicitud_proceso(int id_personal_tipo_solicitud_proceso){
        this();
        this.id_personal_tipo_solicitud_proceso = id_personal_tipo_solicitud_proceso;
    }

    public void setId_personal_tipo_solicitud_proceso(int id_personal_tipo_solicitud_proceso){
        this.id_personal_tipo_solicitud_proceso = id_personal_tipo_solicitud_proceso;
    }

    public void setId_correo_oficina_puesto(int id_correo_oficina_puesto){
        this.id_correo_oficina_puesto = id_correo_oficina_puesto;
    }

    public void setEstatus(int estatus){
        this.estatus = estatus;
    }

    public void setNivel_autorizacion(int nivel_autorizacion){
        this.nivel_autorizacion = nivel_autorizacion;
    }

    public void setPermiso(int permiso){
        this.permiso = permiso;
    }

    public void setId_personal_mod(int id_personal_mod){
        this.id_personal_mod = id_personal_mod;
    }

    public void setFecha_mod(Date fecha_mod){
        this.fecha_mod = fecha_mod;
    }

    /**
     * Keeps the Date reference it is given, not a copy, so later changes to that object appear
     * through getHora_mod.
     */
    public void setHora_mod(Date hora_mod){
        this.hora_mod = hora_mod;
    }

    public void setId_tipo_solicitud_proceso(int id_tipo_solicitud_proceso){
        this.id_tipo_solicitud_proceso = id_tipo_solicitud_proceso;
    }

    public int getId_personal_tipo_solicitud_proceso(){
        return this.id_personal_tipo_solicitud_proceso;
    }

    public int getId_correo_oficina_puesto(){
        return this.id_correo_oficina_puesto;
    }

    public int getEstatus(){
        return this.estatus;
    }

    public int getNivel_autorizacion(){
        return this.nivel_autorizacion;
    }

    public int getPermiso(){
        return this.permiso;
    }

    public int getId_personal_mod(){
        return this.id_personal_mod;
    }

    public Date getFecha_mod(){
        return this.fecha_mod;
    }

    public Date getHora_mod(){
        return this.hora_mod;
    }

    public int getId_tipo_solicitud_proceso(){
        return this.id_tipo_solicitud_proceso;
    }

}
