/*
 * Holds six values, three int ids, two java.util.Date fields and the String detalle, through one
 * setter and one getter per field. Only getDetalle does more than return its field: it gives an
 * empty string for null. getFecha and getHora return null until they are set.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitud_rechazada_remitente implements GenericModel{
    private int id_solicitud_rechazada_remitente;
    private int id_solicitud;
    private int id_motivo_rechazo_tipo_solicitud_proceso;
    private Date fecha;
    private Date hora;
    private String detalle;

    public Solicitud_rechazada_remitente(){}

    /**
     * Sets only id_solicitud_rechazada_remitente after the empty constructor; id_solicitud and
     * id_motivo_rechazo_tipo_solicitud_proceso stay 0.
     */
    public Solicitud_rechazada_remitente(int id_solicitud_rechazada_remitente){
        this();
        this.id_solicitud_rechazada_remitente = id_solicitud_rechazada_remitente;
    }

    public void setId_solicitud_rechazada_remitente(int id_solicitud_rechazada_remitente){
        this.id_solicitud_rechazada_remitente = id_solicitud_rechazada_remitente;
    }

    public void setId_solicitud(int id_solicitud){
        this.id_solicitud = id_solicitud;
    }

    public void setId_motivo_rechazo_tipo_solicitud_proceso(int id_motivo_rechazo_tipo_solicitud_proceso){
        this.id_motivo_rechazo_tipo_solicitud_proceso = id_motivo_rechazo_tipo_solicitud_proceso;
    }

    /**
     * Stores the given Date reference, not a copy, so later changes to that object show through
     * getFecha.
     */
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }

    public void setHora(Date hora){
        this.hora = hora;
    }

    public void setDetalle(String detalle){
        this.detalle = detalle;
    }

    public int getId_solicitud_rechazada_remitente(){
        return this.id_solicitud_rechazada_remitente;
    }

    public int getId_solicitud(){
        return this.id_solicitud;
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
     * An unset or null detalle comes back as "", so callers need no null check here but can't tell
     * it from a stored empty string.
     */
    public String getDetalle(){
        if (detalle == null){
            return "";
        }
        return this.detalle;
    }

}
