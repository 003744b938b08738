/*
 * Holds one EvidenciasmantenimientoforaneoMA row as mutable fields with getters and setters under
 * GenericModelMA; idsolicitud links it to another record by id alone, and no lookup happens in
 * this class.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 * Modelo para la tabla EvidenciasmantenimientoforaneoMA
 */

public class EvidenciasmantenimientoforaneoMA implements GenericModelMA {
    private int idevidencia;
    private int idsolicitud;
    private int idpersonal;
    private String imagen;
    private Date fecha;
    private Date hora;

    public EvidenciasmantenimientoforaneoMA(){
    }

    /**
     * Sets idevidencia only; idsolicitud and idpersonal stay 0 and imagen, fecha and hora stay
     * null until their setters run.
     */
    public EvidenciasmantenimientoforaneoMA(int idevidencia){
        this();
        this.idevidencia = idevidencia;
    }

    public void setIdevidencia(int idevidencia){
        this.idevidencia = idevidencia;
    }
    public void setIdsolicitud(int idsolicitud){
        this.idsolicitud = idsolicitud;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public void setImagen(String imagen){
        this.imagen = imagen;
    }
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    public void setHora(Date hora){
        this.hora = hora;
    }
    public int getIdevidencia(){
        return idevidencia;
    }
    public int getIdsolicitud(){
        return idsolicitud;
    }
    public int getIdpersonal(){
        return idpersonal;
    }
    /**
     * Returns an empty string for an unset imagen, while getFecha and getHora return null in the
     * same situation.
     */
    public String getImagen(){
        if( this.imagen==null ){
            return "";
        }
        return imagen;
    }
    public Date getFecha(){
        return fecha;
    }
    public Date getHora(){
        return hora;
    }
}
