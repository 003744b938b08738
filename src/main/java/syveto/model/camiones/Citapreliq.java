/*
 * Holds one appointment record keyed by a long idcita. It carries unit, unit-type and operator
 * ids, a diassinliq count, the appointment date, a person id, an office, a status, an idpreliq
 * reference, creation and modification timestamps, and free-text observations. All values come
 * straight from the setters; nothing is computed from fechacita or anything else. The office and
 * observation getters return "" for null, while the Date getters can return null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Citapreliq implements GenericModel {

    /**
     * The key is a long, while idpreliq and the other ids are ints, so they are not
     * interchangeable without a cast.
     */
    private long idcita;
    private int unidad;
    private int tipounidad;
    private int idoperador;
    /**
     * Stored as given, not derived from fechacita or any date.
     */
    private int diassinliq;
    private Date fechacita;
    private int idpersonal;
    private String idoficina;
    /**
     * status accepts any int. No allowed values are enforced here.
     */
    private int status;
    private int idpreliq;
    //auditoria
    private Date fechaalta;
    private Date horaalta;
    private int idpersonalmod;
    private Date fechamod;
    private Date horamod;
    private String observaciones;

    public Citapreliq() {
    }

    public Citapreliq(long idcita) {
        this();
        // Only idcita is set. Every other field keeps its default until its setter is called.
        this.idcita = idcita;
    }

    public void setIdcita(long var) {
        this.idcita = var;
    }

    public void setUnidad(int var) {
        this.unidad = var;
    }

    public void setTipounidad(int var) {
        this.tipounidad = var;
    }

    public void setIdoperador(int var) {
        this.idoperador = var;
    }

    public void setDiassinliq(int var) {
        this.diassinliq = var;
    }

    public void setFechacita(Date var) {
        this.fechacita = var;
    }

    public void setIdpersonal(int var) {
        this.idpersonal = var;
    }

    public void setIdoficina(String var) {
        this.idoficina = var;
    }

    public void setStatus(int var) {
        this.status = var;
    }

    public void setIdpreliq(int var) {
        this.idpreliq = var;
    }

    public void setFechaalta(Date var) {
        this.fechaalta = var;
    }

    public void setHoraalta(Date var) {
        this.horaalta = var;
    }

    public void setIdpersonalmod(int var) {
        this.idpersonalmod = var;
    }

    public void setFechamod(Date var) {
        this.fechamod = var;
    }

    public void setHoramod(Date var) {
        this.horamod = var;
    }

    public void setObservaciones(String var) {
        this.observaciones = var;
    }

    public long getIdcita() {
        return this.idcita;
    }

    public int getUnidad() {
        return this.unidad;
    }

    public int getTipounidad() {
        return this.tipounidad;
    }

    public int getIdoperador() {
        return this.idoperador;
    }

    public int getDiassinliq() {
        return this.diassinliq;
    }

    public Date getFechacita() {
        return this.fechacita;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        }
        return this.idoficina;
    }

    public int getStatus() {
        return this.status;
    }

    public int getIdpreliq() {
        return this.idpreliq;
    }

    public Date getFechaalta() {
        return this.fechaalta;
    }

    public Date getHoraalta() {
        return this.horaalta;
    }

    public int getIdpersonalmod() {
        return this.idpersonalmod;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

    public String getObservaciones() {
        // Unset observations read as "", so an empty note and a missing note cannot be told apart
        // through this getter.
        if (this.observaciones == null) {
            return "";
        }
        return this.observaciones;
    }

}
