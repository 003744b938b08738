/*
 * Holds one fichatecnicaclientes record: the no-argument constructor leaves every field at its
 * default, and each setter fills one field with no checks and no required order, for later reading
 * through the getters. Its idfichatecnica shares its name and type with the idfichatecnica field
 * of the other ficha classes, but no code here ties them together.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * One row of fichatecnicaclientes, as its DAO reads and writes it. The String getters turn null into "".
 */
public class Fichatecnicaclientes implements GenericModel {

    /**
     * idfichatecnica and idcliente are independent ints that start at 0; this class never checks
     * that either one was set.
     */
    private int idfichatecnica;
    private int idcliente;
    private String idoficinacliente;
    private int contratofirmado;
    /**
     * The six Date fields are stored and returned as the same references the caller passed, with
     * no copy and no null check.
     */
    private Date fechavencimientocontrato;
    private Date iniciooperaciones;
    private Date fechaalta;
    private Date horaalta;
    private int idpersonalalta;
    private Date fechamod;
    private Date horamod;
    private int idpersonalmod;
    /**
     * An int stored as given; 0 is both its default and a valid setting, so the object cannot show
     * whether setFichasrequeridas was ever called.
     */
    private int fichasrequeridas;

    public Fichatecnicaclientes() {
    }

    public void setIdfichatecnica(int idfichatecnica) {
        this.idfichatecnica = idfichatecnica;
    }

    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    public void setIdoficinacliente(String idoficinacliente) {
        this.idoficinacliente = idoficinacliente;
    }

    public void setContratofirmado(int contratofirmado) {
        this.contratofirmado = contratofirmado;
    }

    /**
     * Accepts null, which getFechavencimientocontrato then returns unchanged.
     */
    public void setFechavencimientocontrato(Date fechavencimientocontrato) {
        this.fechavencimientocontrato = fechavencimientocontrato;
    }

    public void setIniciooperaciones(Date iniciooperaciones) {
        this.iniciooperaciones = iniciooperaciones;
    }

    public void setFechaalta(Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public void setHoraalta(Date horaalta) {
        this.horaalta = horaalta;
    }

    public void setIdpersonalalta(int idpersonalalta) {
        this.idpersonalalta = idpersonalalta;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonalmod(int idpersonalmod) {
        this.idpersonalmod = idpersonalmod;
    }

    public void setFichasrequeridas(int fichasrequeridas) {
        this.fichasrequeridas = fichasrequeridas;
    }

    public int getIdfichatecnica() {
        return idfichatecnica;
    }

    public int getIdcliente() {
        return idcliente;
    }

    /**
     * The only String getter in this class; it maps a null idoficinacliente to "".
     */
    public String getIdoficinacliente() {
        if (idoficinacliente == null) {
            return "";
        } else {
            return idoficinacliente;
        }
    }

    public int getContratofirmado() {
        return contratofirmado;
    }

    public Date getFechavencimientocontrato() {
        return fechavencimientocontrato;
    }

    public Date getIniciooperaciones() {
        return iniciooperaciones;
    }

    public Date getFechaalta() {
        return fechaalta;
    }

    public Date getHoraalta() {
        return horaalta;
    }

    public int getIdpersonalalta() {
        return idpersonalalta;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonalmod() {
        return idpersonalmod;
    }

    public int getFichasrequeridas() {
        return fichasrequeridas;
    }
}
