/*
 * Mutable record for one Casetasiavepreliq entry, keyed in its constructor by clave, unidad, fecha
 * and hora. It also carries idpreliq, idcaseta, noeconomico, change Dates, an authorizing person
 * id, two int authorization flags and a justification text. Nothing is validated or derived, and
 * the three String getters return "" in place of null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Casetasiavepreliq implements GenericModel {
    private String clave;
    /**
     * unidad is an int, while noeconomico below is a separate String field; the two are set
     * independently.
     */
    private int unidad;
    private Date fecha;
    private Date hora;
    private int idpreliq;
    private int idcaseta;
    private String noeconomico;
    private Date fechamod;
    private Date horamod;
    private int idper_autoriza;
    private int autorizada;
    private String justificacion;
    private int autorizadasistema;

    public Casetasiavepreliq() {
    }

    /**
     * Sets only the four key values; every other int starts at 0, and the other Strings and Dates
     * start at null.
     */
    public Casetasiavepreliq(String clave, int unidad, Date fecha, Date hora) {
        this();
        this.clave = clave;
        this.unidad = unidad;
        this.fecha = fecha;
        this.hora = hora;
    }

    //<editor-fold defaultstate="collapsed" desc="Setters">
    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setIdpreliq(int idpreliq) {
        this.idpreliq = idpreliq;
    }

    public void setIdcaseta(int idcaseta) {
        this.idcaseta = idcaseta;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdper_autoriza(int idper_autoriza) {
        this.idper_autoriza = idper_autoriza;
    }

    public void setAutorizada(int autorizada) {
        this.autorizada = autorizada;
    }

    public void setJustificacion(String justificacion) {
        this.justificacion = justificacion;
    }

    public void setAutorizadasistema(int autorizadasistema) {
        this.autorizadasistema = autorizadasistema;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getters">
    public String getClave() {
        // Returns "" when clave is null, which also covers a record built with the no-argument
        // constructor.
        if (this.clave == null) return "";
        return this.clave;
    }

    public int getUnidad() {
        return unidad;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getIdpreliq() {
        return idpreliq;
    }

    public int getIdcaseta() {
        return idcaseta;
    }

    public String getNoeconomico() {
        if (this.noeconomico == null) return "";
        return this.noeconomico;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getIdper_autoriza() {
        return idper_autoriza;
    }

    /**
     * int with no enforced range; a record whose autorizada was never set reads 0.
     */
    public int getAutorizada() {
        return autorizada;
    }

    public String getJustificacion() {
        // Null justificacion reads as "", so an unset justification cannot be told from an empty
        // one.
        if (this.justificacion == null) return "";
        return this.justificacion;
    }

    /**
     * Kept separate from autorizada and not tied to it here, so the two values can differ.
     */
    public int getAutorizadasistema() {
        return autorizadasistema;
    }

    //</editor-fold>

}
