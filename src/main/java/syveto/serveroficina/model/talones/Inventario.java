/*
 * Holds a long idinventario with a folio, the fechainventario and horainventario dates, an
 * idpersonal, fechamod/horamod and an int estatus. Getters return the stored values, except that
 * getFolio returns "" for null.
 */
package syveto.serveroficina.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Inventario implements GenericModel {

    /**
     * idinventario is a long, the same type that Auditorinventario, Cuerpoinventario and
     * Detalleinventario use for their idinventario field.
     */
    private long idinventario;
    private String folio;
    private Date fechainventario;
    private Date horainventario;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private int estatus;

    public Inventario() {
    }

    /**
     * Sets only the id, so folio reads as "", estatus and idpersonal as 0, and all four dates as
     * null.
     */
    public Inventario(long idinventario) {
        this();
        this.idinventario = idinventario;
    }

    public void setIdinventario(long idinventario) {
        this.idinventario = idinventario;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setFechainventario(Date fechainventario) {
        this.fechainventario = fechainventario;
    }

    public void setHorainventario(Date horainventario) {
        this.horainventario = horainventario;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public long getIdinventario() {
        return idinventario;
    }

    public String getFolio() {
        return ((folio == null) ? "" : folio);
    }

    public Date getFechainventario() {
        return fechainventario;
    }

    public Date getHorainventario() {
        return horainventario;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    /**
     * Returns estatus as stored; no values are defined or checked here.
     */
    public int getEstatus() {
        return estatus;
    }
}
