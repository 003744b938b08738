/*
 * Carries one record as a mutable bean implementing GenericModel, tied to an assignment id. It
 * holds origin and destination office ids, a staff id, free-text notes, and assignment and
 * modification dates and times. Values go in through setters and come out through getters
 * unchanged, except that the three String getters replace null with "".
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignaciones_libres implements GenericModel{
    private int idAsignacionLibre;
    private int idAsignacion;
    private String idOficinaOrigen;
    private String idOficinaDestino;
    private int idPersonal;
    private String observaciones; 
    private Date fechaAsignacion;
    private Date horaAsignacion;
    private Date fechaMod;
    private Date horaMod;

    /**
     * Sets only the key after the empty constructor runs; idAsignacion and idPersonal stay 0 and
     * the rest stay null until set.
     */
    public Asignaciones_libres(int idAsignacionLibre) {
        this();
        this.idAsignacionLibre = idAsignacionLibre;
    }

    public Asignaciones_libres() {
        
    }

    public void setIdAsignacionLibre(int idAsignacionLibre) {
        this.idAsignacionLibre = idAsignacionLibre;
    }

    public void setIdAsignacion(int idAsignacion) {
        this.idAsignacion = idAsignacion;
    }

    public void setIdOficinaOrigen(String idOficinaOrigen) {
        this.idOficinaOrigen = idOficinaOrigen;
    }

    public void setIdOficinaDestino(String idOficinaDestino) {
        this.idOficinaDestino = idOficinaDestino;
    }

    public void setIdPersonal(int idPersonal) {
        this.idPersonal = idPersonal;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setFechaAsignacion(Date fechaAsignacion) {
        this.fechaAsignacion = fechaAsignacion;
    }

    public void setHoraAsignacion(Date horaAsignacion) {
        this.horaAsignacion = horaAsignacion;
    }

    public void setFechaMod(Date fechaMod) {
        this.fechaMod = fechaMod;
    }

    public void setHoraMod(Date horaMod) {
        this.horaMod = horaMod;
    }

    
    public int getIdAsignacionLibre() {
        return idAsignacionLibre;
    }

    public int getIdAsignacion() {
        return idAsignacion;
    }

    /**
     * Both office getters fall back to "", so comparing origin against destination needs no null
     * check; two unset offices compare equal as "".
     */
    public String getIdOficinaOrigen() {
        return (idOficinaOrigen==null)?"":idOficinaOrigen;
    }

    public String getIdOficinaDestino() {
        return (idOficinaDestino==null)?"":idOficinaDestino;
    }

    public int getIdPersonal() {
        return idPersonal;
    }

    /**
     * An unset or null note reads as "", not null.
     */
    public String getObservaciones() {
        return (observaciones==null)?"":observaciones;
    }

    public Date getFechaAsignacion() {
        return fechaAsignacion;
    }

    public Date getHoraAsignacion() {
        return horaAsignacion;
    }

    public Date getFechaMod() {
        return fechaMod;
    }

    public Date getHoraMod() {
        return horaMod;
    }
    
    
    
    
}
