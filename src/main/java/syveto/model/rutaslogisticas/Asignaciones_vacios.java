/*
 * Holds one record as a mutable bean implementing GenericModel, keyed by its own id and tied to an
 * assignment id. It carries unit and unit-type ids, origin and destination ids, displacement
 * request data, a freight amount, a days count, and an assignment date and time. Setters store
 * each argument as given, with no range checks, so a negative flete or diasSinLiquidar is kept.
 * Getters return stored values, except the three String getters, which return "" for null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignaciones_vacios implements GenericModel{

    private int idAsignacionVacio;
    private int idasignacion;
    private int unidad;
    private int idTipoUnidad;
    private int quimico;
    private String rolLogistico;
    private String idOrigen;
    private String idDestino;
    /**
     * reqODesplazamiento, idReqDesplazamiento and tipoReqDesplazamiento are separate ints with no
     * link kept between them by this class; setting one never changes the others.
     */
    private int reqODesplazamiento;
    private int idReqDesplazamiento;
    private int tipoReqDesplazamiento;
    /**
     * Stored as a double, so amounts carry binary floating-point rounding; for example 0.1 plus
     * 0.2 summed from two records gives 0.30000000000000004, not 0.3.
     */
    private double flete;
    private int diasSinLiquidar;
    private int idPersonal;
    private Date fechaAsignacion;
    private Date horaAsignacion;

    /**
     * Sets only idAsignacionVacio; idasignacion and the other int fields start at 0, and flete
     * starts at 0.0.
     */
    public Asignaciones_vacios(int idAsignacionVacio) {
        this();
        this.idAsignacionVacio = idAsignacionVacio;
    }

    public Asignaciones_vacios() {
    }

    public void setIdAsignacionVacio(int idAsignacionVacio) {
        this.idAsignacionVacio = idAsignacionVacio;
    }

    public void setIdasignacion(int idasignacion) {
        this.idasignacion = idasignacion;
    }

    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }

    public void setIdTipoUnidad(int idTipoUnidad) {
        this.idTipoUnidad = idTipoUnidad;
    }

    public void setQuimico(int quimico) {
        this.quimico = quimico;
    }

    public void setRolLogistico(String rolLogistico) {
        this.rolLogistico = rolLogistico;
    }

    public void setIdOrigen(String idOrigen) {
        this.idOrigen = idOrigen;
    }

    public void setIdDestino(String idDestino) {
        this.idDestino = idDestino;
    }

    public void setReqODesplazamiento(int reqODesplazamiento) {
        this.reqODesplazamiento = reqODesplazamiento;
    }

    public void setIdReqDesplazamiento(int idReqDesplazamiento) {
        this.idReqDesplazamiento = idReqDesplazamiento;
    }

    public void setTipoReqDesplazamiento(int tipoReqDesplazamiento) {
        this.tipoReqDesplazamiento = tipoReqDesplazamiento;
    }

    public void setFlete(double flete) {
        this.flete = flete;
    }

    public void setDiasSinLiquidar(int diasSinLiquidar) {
        this.diasSinLiquidar = diasSinLiquidar;
    }

    public void setIdPersonal(int idPersonal) {
        this.idPersonal = idPersonal;
    }

    public void setFechaAsignacion(Date fechaAsignacion) {
        this.fechaAsignacion = fechaAsignacion;
    }

    public void setHoraAsignacion(Date horaAsignacion) {
        this.horaAsignacion = horaAsignacion;
    }

    
    public int getIdAsignacionVacio() {
        return idAsignacionVacio;
    }

    public int getIdasignacion() {
        return idasignacion;
    }

    public int getUnidad() {
        return unidad;
    }

    public int getIdTipoUnidad() {
        return idTipoUnidad;
    }

    /**
     * quimico is a plain int with no limit set by this class, so any value a caller sets is
     * returned as is.
     */
    public int getQuimico() {
        return quimico;
    }

    public String getRolLogistico() {
        return (rolLogistico==null)?"":rolLogistico;
    }

    /**
     * Unset origin and destination both read as "", so callers cannot tell an unset id from one
     * set to "".
     */
    public String getIdOrigen() {
        return (idOrigen==null)?"":idOrigen;
    }

    public String getIdDestino() {
        return (idDestino==null)?"":idDestino;
    }

    public int getReqODesplazamiento() {
        return reqODesplazamiento;
    }

    public int getIdReqDesplazamiento() {
        return idReqDesplazamiento;
    }

    public int getTipoReqDesplazamiento() {
        return tipoReqDesplazamiento;
    }

    public double getFlete() {
        return flete;
    }

    public int getDiasSinLiquidar() {
        return diasSinLiquidar;
    }

    public int getIdPersonal() {
        return idPersonal;
    }

    public Date getFechaAsignacion() {
        return fechaAsignacion;
    }

    public Date getHoraAsignacion() {
        return horaAsignacion;
    }

    
    
}
