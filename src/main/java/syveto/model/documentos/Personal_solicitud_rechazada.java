/*
 * Holds six values, three int ids, two java.util.Date fields and the String detalle, through one
 * setter and one getter per field. getDetalle is the only accessor with a branch: it returns an
 * empty string in place of null. getFecha and getHora return null until they are set.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Personal_solicitud_rechazada implements GenericModel{
    private int id_personal_solicitud_rechazada;
    private int id_personal_solicitud;
    private int id_motivo_rechazo_tipo_solicitud_proceso;
    private Date fecha;
    private Date hora;
    private String detalle;

    public Personal_solicitud_rechazada(){}

    /**
     * Sets only id_personal_solicitud_rechazada after the empty constructor; the other two ids
     * read 0.
     */
    public Personal_solicitud_rechazada(int id_personal_solicitud_rechazada){
        this();
        this.id_personal_solicitud_rechazada = id_personal_solicitud_rechazada;
    }

    public void setId_personal_solicitud_rechazada(int id_personal_solicitud_rechazada){
        this.id_personal_solicitud_rechazada = id_personal_solicitud_rechazada;
    }

    public void setId_personal_solicitud(int id_personal_solicitud){
        this.id_personal_solicitud = id_personal_solicitud;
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

    public int getId_personal_solicitud_rechazada(){
        return this.id_personal_solicitud_rechazada;
    }

    public int getId_personal_solicitud(){
        return this.id_personal_solicitud;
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
     * A null detalle comes back as "", so String methods can be called on the result without a
     * null check, but an unset detalle looks the same as an empty one.
     */
    public String getDetalle(){
        if (detalle == null){
            return "";
        }
        return this.detalle;
    }

}
