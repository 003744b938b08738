/*
 * Holds one record as a mutable bean implementing GenericModel, keyed by its own id. It carries a
 * reason id with a name and a description, the assignment id it refers to, an office id, a staff
 * id, and a modification date and time. The three String getters return "" in place of null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Cancelaciones_asignacion_viaje implements GenericModel{
    private int idcancelacion;
    /**
     * idMotivo, nombre and descripcion are set independently, so nothing here keeps the name and
     * description in step with the reason id.
     */
    private int idMotivo;
    private String nombre;
    private String descripcion;
    private int idAsignacion;
    private String idOficina;
    private int idPersonal;
    private Date fechaMod;
    private Date horaMod;

    /**
     * Only idcancelacion is set; idAsignacion stays 0 until setIdAsignacion runs.
     */
    public Cancelaciones_asignacion_viaje(int idcancelacion) {
        this();
        this.idcancelacion = idcancelacion;
    }

    public Cancelaciones_asignacion_viaje() {
    }

    public void setIdcancelacion(int idcancelacion) {
        this.idcancelacion = idcancelacion;
    }

    public void setIdMotivo(int idMotivo) {
        this.idMotivo = idMotivo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdAsignacion(int idAsignacion) {
        this.idAsignacion = idAsignacion;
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

    
    public int getIdcancelacion() {
        return idcancelacion;
    }

    public int getIdMotivo() {
        return idMotivo;
    }

    public String getNombre() {
        return (nombre==null)?"":nombre;
    }

    /**
     * A null description reads as "", the same as an empty one.
     */
    public String getDescripcion() {
        return (descripcion==null)?"":descripcion;
    }

    public int getIdAsignacion() {
        return idAsignacion;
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
