/*
 * Holds eight values, six ints and two java.util.Date fields, each behind a setter that stores it
 * as given and a getter that returns it as stored. No method checks a range or links one field to
 * another, so estatus and nivel_ausencia accept any int, negative ones included. Nothing keeps the
 * two Date fields in step with each other.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Personal_ausencia_tipo_solicitud_proceso implements GenericModel{
    private int id_personal_ausencia_tipo_solicitud_proceso;
    private int id_personal_tipo_solicitud_proceso;
    private int id_correo_oficina_puesto;
    private int estatus;
    private int nivel_ausencia;
    private int id_personal_mod;
    private Date fecha_mod;
    private Date hora_mod;

    public Personal_ausencia_tipo_solicitud_proceso(){}

    /**
     * Delegates to the empty constructor and then sets the id; the remaining ints start at 0 and
     * both Date fields at null until their setters are called.
     */
    public Personal_ausencia_tipo_solicitud_proceso(int id_personal_ausencia_tipo_solicitud_proceso){
        this();
        this.id_personal_ausencia_tipo_solicitud_proceso = id_personal_ausencia_tipo_solicitud_proceso;
    }

    public void setId_personal_ausencia_tipo_solicitud_proceso(int id_personal_ausencia_tipo_solicitud_proceso){
        this.id_personal_ausencia_tipo_solicitud_proceso = id_personal_ausencia_tipo_solicitud_proceso;
    }

    public void setId_personal_tipo_solicitud_proceso(int id_personal_tipo_solicitud_proceso){
        this.id_personal_tipo_solicitud_proceso = id_personal_tipo_solicitud_proceso;
    }

    public void setId_correo_oficina_puesto(int id_correo_oficina_puesto){
        this.id_correo_oficina_puesto = id_correo_oficina_puesto;
    }

    /**
     * Any int, including 0 or a negative value, is kept unchanged.
     */
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }

    public void setNivel_ausencia(int nivel_ausencia){
        this.nivel_ausencia = nivel_ausencia;
    }

    public void setId_personal_mod(int id_personal_mod){
        this.id_personal_mod = id_personal_mod;
    }

    /**
     * Keeps the passed Date reference rather than a copy, so later changes to that object show
     * through getFecha_mod.
     */
    public void setFecha_mod(Date fecha_mod){
        this.fecha_mod = fecha_mod;
    }

    public void setHora_mod(Date hora_mod){
        this.hora_mod = hora_mod;
    }

    public int getId_personal_ausencia_tipo_solicitud_proceso(){
        return this.id_personal_ausencia_tipo_solicitud_proceso;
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

    public int getNivel_ausencia(){
        return this.nivel_ausencia;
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

}
