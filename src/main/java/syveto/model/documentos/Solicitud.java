/*
 * Holds ten values, four ints, two Strings and four java.util.Date fields, behind one setter and
 * one getter per field. getFolio and getMensaje replace a null String with an empty one, while the
 * four Date getters return null until set, so callers must guard the dates but not those two
 * Strings. fecha_alta and hora_alta are kept apart from fecha_mod and hora_mod, and no method
 * copies one pair into the other or checks their order.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitud implements GenericModel{
    private int id_solicitud;
    private String folio;
    private Date fecha_alta;
    private Date hora_alta;
    private Date fecha_mod;
    private Date hora_mod;
    private int id_estatus_solicitud;
    private String mensaje;
    private int id_tipo_solicitud_proceso;
    private int version_solicitud;

    public Solicitud(){}

    /**
     * Sets only id_solicitud after the empty constructor; version_solicitud and the other ints
     * start at 0.
     */
    public Solicitud(int id_solicitud){
        this();
        this.id_solicitud = id_solicitud;
    }

    public void setId_solicitud(int id_solicitud){
        this.id_solicitud = id_solicitud;
    }

    public void setFolio(String folio){
        this.folio = folio;
    }

    public void setFecha_alta(Date fecha_alta){
        this.fecha_alta = fecha_alta;
    }

    public void setHora_alta(Date hora_alta){
        this.hora_alta = hora_alta;
    }

    public void setFecha_mod(Date fecha_mod){
        this.fecha_mod = fecha_mod;
    }

    public void setHora_mod(Date hora_mod){
        this.hora_mod = hora_mod;
    }

    public void setId_estatus_solicitud(int id_estatus_solicitud){
        this.id_estatus_solicitud = id_estatus_solicitud;
    }

    public void setMensaje(String mensaje){
        this.mensaje = mensaje;
    }

    public void setId_tipo_solicitud_proceso(int id_tipo_solicitud_proceso){
        this.id_tipo_solicitud_proceso = id_tipo_solicitud_proceso;
    }

    public void setVersion_solicitud(int version_solicitud){
        this.version_solicitud = version_solicitud;
    }

    public int getId_solicitud(){
        return this.id_solicitud;
    }

    /**
     * Returns "" for a null folio, so an unset folio and an empty one look the same to callers.
     */
    public String getFolio(){
        if (folio == null){
            return "";
        }
        return this.folio;
    }

    public Date getFecha_alta(){
        return this.fecha_alta;
    }

    public Date getHora_alta(){
        return this.hora_alta;
    }

    public Date getFecha_mod(){
        return this.fecha_mod;
    }

    public Date getHora_mod(){
        return this.hora_mod;
    }

    public int getId_estatus_solicitud(){
        return this.id_estatus_solicitud;
    }

    /**
     * Same null handling as getFolio; the stored mensaje field stays null until setMensaje is
     * called.
     */
    public String getMensaje(){
        if (mensaje == null){
            return "";
        }
        return this.mensaje;
    }

    public int getId_tipo_solicitud_proceso(){
        return this.id_tipo_solicitud_proceso;
    }

    public int getVersion_solicitud(){
        return this.version_solicitud;
    }

}
