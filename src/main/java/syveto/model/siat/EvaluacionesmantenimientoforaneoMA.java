/*
 * Holds one EvaluacionesmantenimientoforaneoMA row as mutable fields with getters and setters
 * under GenericModelMA. Nothing here relates the fields to each other: calificacion is stored as
 * given and is not computed from tiempoatencion, serviciobrindado, solucionrecibida or
 * impresiongeneral. A caller that changes one of those must set calificacion itself if the values
 * must agree.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

/**
 * Modelo para la tabla EvaluacionesmantenimientoforaneoMA
 */

public class EvaluacionesmantenimientoforaneoMA implements GenericModelMA {
    private int idevaluacion;
    private int idsolicitud;
    private int tiempoatencion;
    private int serviciobrindado;
    private int solucionrecibida;
    private int impresiongeneral;
    private String cambiosayudarian;
    /**
     * A double, so fractional values such as 4.5 are kept as given; setCalificacion applies no
     * range check or rounding.
     */
    private double calificacion;
    private int idpersonal;

    public EvaluacionesmantenimientoforaneoMA(){
    }

    /**
     * Sets idevaluacion only; the other int fields remain 0, calificacion 0.0 and cambiosayudarian
     * null.
     */
    public EvaluacionesmantenimientoforaneoMA(int idevaluacion){
        this();
        this.idevaluacion = idevaluacion;
    }

    public void setIdevaluacion(int idevaluacion){
        this.idevaluacion = idevaluacion;
    }
    public void setIdsolicitud(int idsolicitud){
        this.idsolicitud = idsolicitud;
    }
    public void setTiempoatencion(int tiempoatencion){
        this.tiempoatencion = tiempoatencion;
    }
    public void setServiciobrindado(int serviciobrindado){
        this.serviciobrindado = serviciobrindado;
    }
    public void setSolucionrecibida(int solucionrecibida){
        this.solucionrecibida = solucionrecibida;
    }
    public void setImpresiongeneral(int impresiongeneral){
        this.impresiongeneral = impresiongeneral;
    }
    public void setCambiosayudarian(String cambiosayudarian){
        this.cambiosayudarian = cambiosayudarian;
    }
    public void setCalificacion(double calificacion){
        this.calificacion = calificacion;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public int getIdevaluacion(){
        return idevaluacion;
    }
    public int getIdsolicitud(){
        return idsolicitud;
    }
    public int getTiempoatencion(){
        return tiempoatencion;
    }
    public int getServiciobrindado(){
        return serviciobrindado;
    }
    public int getSolucionrecibida(){
        return solucionrecibida;
    }
    public int getImpresiongeneral(){
        return impresiongeneral;
    }
    /**
     * Returns an empty string when cambiosayudarian is null; it is the only String field in this
     * class.
     */
    public String getCambiosayudarian(){
        if( this.cambiosayudarian==null ){
            return "";
        }
        return cambiosayudarian;
    }
    public double getCalificacion(){
        return calificacion;
    }
    public int getIdpersonal(){
        return idpersonal;
    }
}
