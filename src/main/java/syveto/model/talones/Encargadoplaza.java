package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa el catálogo de encargadoplaza para el sistema
 * 
 */
public class Encargadoplaza implements GenericModel{
    /**  
     * Identificador del encargadoplaza
     */
    private int idencargado;
    /**  
     * plazadirectorio del encargado
     */
    private int idplazadirectorio;
    /**  
     * ruta del encargado
     */
    private int idruta;
    /**  
     * fecha de modificación
     */
    private Date fechamod;
    /**  
     * hora de modificación
     */
    private Date horamod;
    /**  
     * Identificador del personal
     */
    private int idpersonal;
    /**  
     * observaciones del campo modificado
     */
    private String observaciones;

    /**
     * Leaves every int at 0 and both Date fields and observaciones at null. Callers fill the rest
     * through the setters.
     */
    public Encargadoplaza() {
    }
    
    /**
     * Sets only the three ids. idpersonal stays 0, and fechamod, horamod and observaciones stay
     * null. For example new Encargadoplaza(5, 12, 3) gives getIdpersonal() 0 and
     * getObservaciones() "".
     */
    public Encargadoplaza(int idencargado, int idplazadirectorio, int idruta){
        // Runs the no-argument constructor first, so any setup placed there also applies here.
        this();
        this.idencargado=idencargado;
        this.idplazadirectorio=idplazadirectorio;
        this.idruta=idruta;
    }
    
    /**
     * @param idencargado the idencargado to set
     */
    public void setIdencargado(int idencargado) {
        this.idencargado= idencargado;
    }
    /**
     * @param idplazadirectorio the idplazadirectorio to set
     */
    public void setIdplazadirectorio(int idplazadirectorio) {
        this.idplazadirectorio = idplazadirectorio;
    }
    /**
     * @param idruta the idruta to set
     */
    public void setIdruta(int idruta) {
        this.idruta = idruta;
    }
    /**
     * @param fechamod the fechamod to set
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }
    /**
     * @param horamod the horamod to set
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    /**
     * @param idpersonal the idpersonal to set
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    /**
     * @param observaciones the observaciones to set
     */
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    /**
     * @return the idencargado
     */
    public int getIdencargado() {
        return idencargado;
    }
    /**
     * @return the idplazadirectorio
     */
    public int getIdplazadirectorio() {
        return idplazadirectorio;
    }
    /**
     * @return the idruta
     */
    public int getIdruta() {
        return idruta;
    }
    /**
     * @return the fechamod
     */
    public Date getFechamod() {
        // Returns the stored Date itself, so a caller that changes it changes this record too. It
        // is null until setFechamod is called.
        return fechamod;
    }
    /**
     * @return the horamod
     */
    public Date getHoramod() {
        return horamod;
    }
    /**
     * @return the idpersonal
     */
    public int getIdpersonal() {
        return idpersonal;
    }
    /**
     * @return the observaciones
     */
    public String getObservaciones() {
        // Null becomes "", so callers never get null, but an unset observation and an empty one
        // read the same.
        if(observaciones==null){return "";}
        return observaciones;
    }

        
}
