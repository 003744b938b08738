/*
 * Holds one EvidenciasaperturaunidadesMA row as mutable fields with getters and setters under
 * GenericModelMA; idordenservicio ties the row to another record by id only, with no object
 * reference or lookup here.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 * Modelo para la tabla EvidenciasaperturaunidadesMA
 */

public class EvidenciasaperturaunidadesMA implements GenericModelMA {
    private int idevidencia;
    private int idordenservicio;
    private int idpersonal;
    private String imagen;
    private Date fecha;
    private Date hora;

    public EvidenciasaperturaunidadesMA(){
    }

    /**
     * Sets idevidencia only; idordenservicio and idpersonal stay 0 and imagen, fecha and hora stay
     * null until set.
     */
    public EvidenciasaperturaunidadesMA(int idevidencia){
        this();
        this.idevidencia = idevidencia;
    }

    public void setIdevidencia(int idevidencia){
        this.idevidencia = idevidencia;
    }
    public void setIdordenservicio(int idordenservicio){
        this.idordenservicio = idordenservicio;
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
    public int getIdordenservicio(){
        return idordenservicio;
    }
    public int getIdpersonal(){
        return idpersonal;
    }
    /**
     * imagen is returned as an empty string when unset; fecha and hora have no such guard and come
     * back as null until set.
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
