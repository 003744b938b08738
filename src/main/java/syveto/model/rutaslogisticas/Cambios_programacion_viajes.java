/*
 * Holds one record as a mutable bean implementing GenericModel, keyed by its own id. It carries a
 * route id, a programming date, a unit type, status and reason codes, notes, an office id, a staff
 * id, and a modification date and time. Setters store arguments unchanged, and only
 * getObservaciones and getIdOficina map null to "".
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Cambios_programacion_viajes implements GenericModel{

    private int idcambios_programacion;
    private int idRuta;
    private Date fechaProgramacion;
    private int tipoUnidad;
    private int estatus;
    /**
     * motivos is a single int, so one record carries one code; this class keeps no list of
     * reasons.
     */
    private int motivos;
    private String observaciones;
    private String idOficina;
    private int idPersonal;
    private Date fechaMod;
    private Date horaMod;

    /**
     * Runs the empty constructor, then sets only the key; fechaProgramacion is null, and
     * tipoUnidad, estatus and motivos read 0 until their setters are called.
     */
    public Cambios_programacion_viajes(int idcambios_programacion) {
        this();
        this.idcambios_programacion = idcambios_programacion;
    }

    public Cambios_programacion_viajes() {
    }

    public void setIdcambios_programacion(int idcambios_programacion) {
        this.idcambios_programacion = idcambios_programacion;
    }

    public void setIdRuta(int idRuta) {
        this.idRuta = idRuta;
    }

    public void setFechaProgramacion(Date fechaProgramacion) {
        this.fechaProgramacion = fechaProgramacion;
    }

    public void setTipoUnidad(int tipoUnidad) {
        this.tipoUnidad = tipoUnidad;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setMotivos(int motivos) {
        this.motivos = motivos;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdOficina(String idOficina) {
        this.idOficina = idOficina;
    }

    public void setIdPersonal(int idPersonal) {
        this.idPersonal = idPersonal;
    }

    public void setFechaMod(Date fechaMod) {
        this.fechaMod = fechaMod;
    }

    public void setHoraMod(Date horaMod) {
        this.horaMod = horaMod;
    }

    
    public int getIdcambios_programacion() {
        return idcambios_programacion;
    }

    public int getIdRuta() {
        return idRuta;
    }

    /**
     * Returns the stored Date reference, or null if it was never set.
     */
    public Date getFechaProgramacion() {
        return fechaProgramacion;
    }

    public int getTipoUnidad() {
        return tipoUnidad;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getMotivos() {
        return motivos;
    }

    public String getObservaciones() {
        return (observaciones==null)?"":observaciones;
    }

    public String getIdOficina() {
        return (idOficina==null)?"":idOficina;
    }

    public int getIdPersonal() {
        return idPersonal;
    }

    public Date getFechaMod() {
        return fechaMod;
    }

    public Date getHoraMod() {
        return horaMod;
    }
    
    
}
