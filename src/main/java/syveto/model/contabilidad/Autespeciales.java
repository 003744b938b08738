/*
 * Mutable holder for one record's values, built empty or from idautorizacion alone and filled
 * through setters with no checks. The three String getters turn null into an empty string. The
 * int, long and double getters return 0 when unset, and the Date getters return null. status is a
 * plain int and the class imposes no order of values or transitions on it.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Autespeciales implements GenericModel {
    
    private long idautorizacion;
    private String idoficina;
    private int idsolicita;
    private int idcatalogo;
    /**
     * Defaults to 0 until set, so a fresh object can't be told apart from one explicitly given
     * status 0.
     */
    private int status;
    private String descripcion;
    private int idautoriza;
    private Date fecha;
    private Date hora;
    private String observacion;
    /**
     * A double, so amounts carry binary rounding.
     */
    private double importe;

    public Autespeciales() {
    }

    /**
     * Sets only the key; every other field stays 0 or null.
     */
    public Autespeciales(long idautorizacion) {
        this();
        this.idautorizacion = idautorizacion;
    }
    

    public void setIdautorizacion(long idautorizacion) {
        this.idautorizacion = idautorizacion;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdsolicita(int idsolicita) {
        this.idsolicita = idsolicita;
    }

    public void setIdcatalogo(int idcatalogo) {
        this.idcatalogo = idcatalogo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdautoriza(int idautoriza) {
        this.idautoriza = idautoriza;
    }

    /**
     * Stores the caller's Date object itself rather than a copy.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public long getIdautorizacion() {
        return idautorizacion;
    }

    /**
     * A String here, unlike the int IdOficina in Anticipos.
     */
    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public int getIdsolicita() {
        return idsolicita;
    }

    public int getIdcatalogo() {
        return idcatalogo;
    }

    public int getStatus() {
        return status;
    }

    public String getDescripcion() {
        if (descripcion == null) {
            return "";
        }
        return descripcion;
    }

    public int getIdautoriza() {
        return idautoriza;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    /**
     * Null becomes an empty string, as in getIdoficina and getDescripcion.
     */
    public String getObservacion() {
        if (observacion == null) {
            return "";
        }
        return observacion;
    }

    public double getImporte() {
        return importe;
    }
    
}
