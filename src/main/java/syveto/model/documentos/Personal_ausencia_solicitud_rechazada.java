/*
 * Holds six values, three int ids, two java.util.Date fields and the String detalle, with a setter
 * and a getter for each. Only getDetalle departs from a plain return: it turns a null detalle into
 * an empty string. Callers never receive null from it, while the Date getters can return null.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Personal_ausencia_solicitud_rechazada implements GenericModel{
    private int id_personal_ausencia_solicitud_rechazada;
    private int id_personal_ausencia_solicitud;
    private int id_motivo_rechazo_tipo_solicitud_proceso;
    private Date fecha;
    private Date hora;
    private String detalle;

    public Personal_ausencia_solicitud_rechazada(){}

    /**
     * Sets only the first id after the empty constructor runs; the other ids read 0, and fecha and
     * hora read null.
     */
    public Personal_ausencia_solicitud_rechazada(int id_personal_ausencia_solicitud_rechazada){
        this();
        this.id_personal_ausencia_solicitud_rechazada = id_personal_ausencia_solicitud_rechazada;
    }

    public void setId_personal_ausencia_solicitud_rechazada(int id_personal_ausencia_solicitud_rechazada){
        this.id_personal_ausencia_solicitud_rechazada = id_personal_ausencia_solicitud_rechazada;
    }

    public void setId_personal_ausencia_solicitud(int id_personal_ausencia_solicitud){
        this.id_personal_ausencia_solicitud = id_personal_ausencia_solicitud;
    }

    public void setId_motivo_rechazo_tipo_solicitud_proceso(int id_motivo_rechazo_tipo_solicitud_proceso){
        this.id_motivo_rechazo_tipo_solicitud_proceso = id_motivo_rechazo_tipo_solicitud_proceso;
    }

    public void setFecha(Date fecha){
        this.fecha = fecha;
    }

    public void setHora(Date hora){
        this.hora = hora;
    }

    public void setDetalle(String detalle){
        this.detalle = detalle;
    }

    public int getId_personal_ausencia_solicitud_rechazada(){
        return this.id_personal_ausencia_solicitud_rechazada;
    }

    public int getId_personal_ausencia_solicitud(){
        return this.id_personal_ausencia_solicitud;
    }

    public int getId_motivo_rechazo_tipo_solicitud_proceso(){
        return this.id_motivo_rechazo_tipo_solicitud_proceso;
    }

    public Date getFecha(){
        return this.fecha;
    }

    public Date getHora(){
        return this.hora;
    }

    /**
     * Returns "" when detalle was never set or was set to null, so a caller can't tell those cases
     * from an explicit empty string; the stored field itself stays null.
     */
    public String getDetalle(){
        if (detalle == null){
            return "";
        }
        return this.detalle;
    }

}
