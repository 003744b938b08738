/*
 * Holds the decomiso data for one siniestro unit. The unit id comes from the constructor;
 * idcatalogo_decomiso, variosTalones, origen, destino, estatus, the modification date and time and
 * idpersonal are filled through the setters. String getters return an empty string for null, Date
 * getters may return null, and int getters return 0 when unset.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Siniestro_decomiso implements GenericModel {
    
    // <editor-fold defaultstate="collapsed" desc=" Atributos ">
    private int idsiniestro_unidad;
	
    private int idcatalogo_decomiso;
	
    /**
     * Stored as a plain int with no range check; the code does not limit it to a flag or to a
     * count.
     */
    private int variosTalones;

    private String origen;

    private String destino;

    private int estatus;

    /**
     * fechamod and horamod are separate Date objects kept by reference; neither is set
     * automatically, so both stay null unless the caller assigns them.
     */
    private Date fechamod;

    private Date horamod;

    private int idpersonal;
    // </editor-fold>

    public Siniestro_decomiso() {
    }

    /**
     * Only idsiniestro_unidad is filled; all other fields keep their defaults (0 or null) until
     * their setters run.
     */
    public Siniestro_decomiso(int idsiniestro_unidad) {
        this();
        this.idsiniestro_unidad = idsiniestro_unidad;
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Settes ">
    public void setIdsiniestro_unidad(int idsiniestro_unidad) {
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    public void setIdcatalogo_decomiso(int idcatalogo_decomiso) {
        this.idcatalogo_decomiso = idcatalogo_decomiso;
    }

    public void setVariosTalones(int variosTalones) {
        this.variosTalones = variosTalones;
    }

    public void setOrigen(String origen) {
        this.origen = origen;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Getters ">
    public int getIdsiniestro_unidad() {
        return idsiniestro_unidad;
    }

    public int getIdcatalogo_decomiso() {
        return idcatalogo_decomiso;
    }

    public int getVariosTalones() {
        return variosTalones;
    }

    public String getOrigen() {
        if (origen == null) {
            return "";
        }
        return origen;
    }

    public String getDestino() {
        if (destino == null) {
            return "";
        }
        return destino;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    // </editor-fold>
}
