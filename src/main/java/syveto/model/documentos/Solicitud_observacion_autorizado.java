/*
 * Holds five values, three ints and two Strings, through plain setters and getters with no Date
 * field at all. getNombre and getMensaje both turn a null String into an empty string, so neither
 * of them returns null.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

public class Solicitud_observacion_autorizado implements GenericModel{
    private int id_solicitud_observacion_autorizado;
    private int id_solicitud;
    private String nombre;
    private String mensaje;
    private int estatus;

    public Solicitud_observacion_autorizado(){}

    /**
     * Runs the empty constructor, then sets only the id; id_solicitud and estatus read 0 until
     * set.
     */
    public Solicitud_observacion_autorizado(int id_solicitud_observacion_autorizado){
        this();
        this.id_solicitud_observacion_autorizado = id_solicitud_observacion_autorizado;
    }

    public void setId_solicitud_observacion_autorizado(int id_solicitud_observacion_autorizado){
        this.id_solicitud_observacion_autorizado = id_solicitud_observacion_autorizado;
    }

    public void setId_solicitud(int id_solicitud){
        this.id_solicitud = id_solicitud;
    }

    public void setNombre(String nombre){
        this.nombre = nombre;
    }

    public void setMensaje(String mensaje){
        this.mensaje = mensaje;
    }

    public void setEstatus(int estatus){
        this.estatus = estatus;
    }

    public int getId_solicitud_observacion_autorizado(){
        return this.id_solicitud_observacion_autorizado;
    }

    public int getId_solicitud(){
        return this.id_solicitud;
    }

    public String getNombre(){
        if (nombre == null){
            return "";
        }
        return this.nombre;
    }

    /**
     * Uses the same null handling as getNombre: an unset or null mensaje returns "", which callers
     * can't tell apart from a stored empty string.
     */
    public String getMensaje(){
        if (mensaje == null){
            return "";
        }
        return this.mensaje;
    }

    public int getEstatus(){
        return this.estatus;
    }

}
