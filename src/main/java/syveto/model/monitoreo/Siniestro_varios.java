/*
 * Holds one siniestro_varios row as a mutable bean: the one-argument constructor sets
 * idsiniestro_unidad, and setters fill the remaining fields one at a time without checks. Most
 * fields are ints, montoEstimado and descuentoRapina are doubles, idorigen and iddestino are
 * Strings whose getters return "" for null, and fechamod and horamod are Dates returned by
 * reference or null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo que representa la tabla siniestro_varios
 */
public class Siniestro_varios implements GenericModel {

    private int idsiniestro_unidad;
    private int idsiniestro;
    /**
     * reporteGps through transbordo, and likewise variosTalones, rapina, copiaCertificada and
     * tipoRobo, are plain ints; the class holds any value given and does not restrict them to 0 or
     * 1.
     */
    private int reporteGps;
    private int chapaSeguridad;
    private int paroMotor;
    private int botonAuxilio;
    private int transbordo;
    /**
     * Double with no rounding: a value such as 1234.5 set through setMontoEstimado comes back as
     * 1234.5, and negative values are kept too.
     */
    private double montoEstimado;
    private int variosTalones;
    private int rapina;
    /**
     * Stored apart from rapina and montoEstimado; nothing here subtracts it from montoEstimado or
     * ties it to rapina being set.
     */
    private double descuentoRapina;
    private int idunidad;
    private int copiaCertificada;
    private int idoperador;
    /**
     * idorigen and iddestino are Strings, unlike the int id fields, and read as "" while null.
     */
    private String idorigen;
    private String iddestino;
    private int tipoRobo;
    /**
     * fechamod and horamod start null; the class does not fill them when other setters run, so
     * they keep whatever the caller last set.
     */
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    private int estatus;

    public Siniestro_varios() {
    }

    /**
     * this() runs the empty constructor, so every field except idsiniestro_unidad keeps its
     * default of 0, 0.0 or null.
     */
    public Siniestro_varios(int idsiniestro_unidad) {
	this();
	this.idsiniestro_unidad = idsiniestro_unidad;
    }
    public void setIdsiniestro_unidad(int idsiniestro_unidad) {
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    public void setIdsiniestro(int idsiniestro) {
        this.idsiniestro = idsiniestro;
    }

    public void setReporteGps(int reporteGps) {
        this.reporteGps = reporteGps;
    }

    public void setChapaSeguridad(int chapaSeguridad) {
        this.chapaSeguridad = chapaSeguridad;
    }

    public void setParoMotor(int paroMotor) {
        this.paroMotor = paroMotor;
    }

    public void setBotonAuxilio(int botonAuxilio) {
        this.botonAuxilio = botonAuxilio;
    }

    public void setTransbordo(int transbordo) {
        this.transbordo = transbordo;
    }

    public void setMontoEstimado(double montoEstimado) {
        this.montoEstimado = montoEstimado;
    }

    public void setVariosTalones(int variosTalones) {
        this.variosTalones = variosTalones;
    }

    public void setRapina(int rapina) {
        this.rapina = rapina;
    }

    public void setDescuentoRapina(double descuentoRapina) {
        this.descuentoRapina = descuentoRapina;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setCopiaCertificada(int copiaCertificada) {
        this.copiaCertificada = copiaCertificada;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setIdorigen(String idorigen) {
        this.idorigen = idorigen;
    }

    public void setIddestino(String iddestino) {
        this.iddestino = iddestino;
    }

    public void setTipoRobo(int tipoRobo) {
        this.tipoRobo = tipoRobo;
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

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public int getIdsiniestro_unidad() {
        return this.idsiniestro_unidad;
    }

    public int getIdsiniestro() {
        return this.idsiniestro;
    }

    public int getReporteGps() {
        return this.reporteGps;
    }

    public int getChapaSeguridad() {
        return this.chapaSeguridad;
    }

    public int getParoMotor() {
        return this.paroMotor;
    }

    public int getBotonAuxilio() {
        return this.botonAuxilio;
    }

    public int getTransbordo() {
        return this.transbordo;
    }

    public double getMontoEstimado() {
        return this.montoEstimado;
    }

    public int getVariosTalones() {
        return this.variosTalones;
    }

    public int getRapina() {
        return this.rapina;
    }

    /**
     * Returns 0.0 both when unset and when set to zero.
     */
    public double getDescuentoRapina() {
        return this.descuentoRapina;
    }

    public int getIdunidad() {
        return this.idunidad;
    }

    public int getCopiaCertificada() {
        return this.copiaCertificada;
    }

    public int getIdoperador() {
        return this.idoperador;
    }

    /**
     * A null idorigen comes back as "", so callers cannot tell unset from empty.
     */
    public String getIdorigen() {
        if (this.idorigen == null) {
            return "";
        }
        return this.idorigen;
    }

    public String getIddestino() {
        if (this.iddestino == null) {
            return "";
        }
        return this.iddestino;
    }

    public int getTipoRobo() {
        return this.tipoRobo;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getEstatus() {
        return this.estatus;
    }
}
