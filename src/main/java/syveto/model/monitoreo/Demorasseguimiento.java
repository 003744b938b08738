/*
 * Holds one record keyed by an int idavisounidad. Its fields are client and office ids, several
 * double amounts (montodemora, montonegociado, montoreal, montodia), an int day count, deposit and
 * slip text, observations, and two date/time pairs: one for capture and one for modification.
 * Every setter stores its argument unchanged, and no amount is worked out from another. The five
 * String getters return "" in place of null, while the Date getters can return null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Demorasseguimiento implements GenericModel {

    /**
     * The key of the record. The one-argument constructor sets it, and setIdavisounidad can change
     * it later.
     */
    private int idavisounidad;
    private int idcliente;
    /**
     * The office ids are kept as Strings, while idcliente is an int. A caller must pass a String
     * here even when the value is numeric.
     */
    private String idoficinacliente;
    private int cobrodemora;
    private int estatus;
    /**
     * The amounts are doubles and are stored exactly as passed. Nothing in this class keeps
     * montodemora, montonegociado and montoreal in any order or relation to each other.
     */
    private double montodemora;
    private int aplicaa;
    private String idoficina;
    private double montonegociado;
    private String deposito;
    private String talon;
    private double montoreal;
    private int idpersonal;
    private int autorizo;
    private Date fechamod;
    private Date horamod;
    private String observaciones;
    /**
     * The capture date/time pair is separate from the fechamod/horamod pair. A setter for one pair
     * never changes the other.
     */
    private Date fechacaptura;
    private Date horacaptura;
    /**
     * diasdemora and montodia are independent fields. Setting 3 days and 150.0 per day does not
     * make montodemora 450.0; it stays whatever setMontodemora last stored.
     */
    private int diasdemora;
    private double montodia;

    public Demorasseguimiento() {
    }

    /**
     * Chains to the no-arg constructor and sets only the key. For example, new
     * Demorasseguimiento(7) has every other int at 0 and every double at 0.0, its four Date fields
     * are null, and each String getter returns "".
     */
    public Demorasseguimiento(int idavisounidad) {
        this();
        this.idavisounidad = idavisounidad;
    }

    public void setIdavisounidad(int idavisounidad) {
        this.idavisounidad = idavisounidad;
    }

    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    public void setIdoficinacliente(String idoficinacliente) {
        this.idoficinacliente = idoficinacliente;
    }

    /**
     * cobrodemora, estatus, aplicaa and autorizo are plain ints. Any value is accepted, including
     * 0, which is also the value an unset field reads as.
     */
    public void setCobrodemora(int cobrodemora) {
        this.cobrodemora = cobrodemora;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    /**
     * No sign or range check is made, so negative amounts are stored as given.
     */
    public void setMontodemora(double montodemora) {
        this.montodemora = montodemora;
    }

    public void setAplicaa(int aplicaa) {
        this.aplicaa = aplicaa;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setMontonegociado(double montonegociado) {
        this.montonegociado = montonegociado;
    }

    public void setDeposito(String deposito) {
        this.deposito = deposito;
    }

    public void setTalon(String talon) {
        this.talon = talon;
    }

    public void setMontoreal(double montoreal) {
        this.montoreal = montoreal;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setAutorizo(int autorizo) {
        this.autorizo = autorizo;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setFechacaptura(Date fechacaptura) {
        this.fechacaptura = fechacaptura;
    }

    public void setHoracaptura(Date horacaptura) {
        this.horacaptura = horacaptura;
    }

    public void setDiasdemora(int diasdemora) {
        this.diasdemora = diasdemora;
    }

    public void setMontodia(double montodia) {
        this.montodia = montodia;
    }

    public int getIdavisounidad() {
        return idavisounidad;
    }

    public int getIdcliente() {
        return idcliente;
    }

    public String getIdoficinacliente() {
        // Covers both the unset and the explicit-null cases. The same guard appears on
        // getIdoficina, getDeposito, getTalon and getObservaciones.
        if(idoficinacliente == null) return "";
        return idoficinacliente;
    }

    public int getCobrodemora() {
        return cobrodemora;
    }

    public int getEstatus() {
        return estatus;
    }

    /**
     * Returns the stored double, or 0.0 if setMontodemora was never called. A caller cannot tell
     * that case apart from an explicit zero.
     */
    public double getMontodemora() {
        return montodemora;
    }

    public int getAplicaa() {
        return aplicaa;
    }

    public String getIdoficina() {
        if(idoficina == null) return "";
        return idoficina;
    }

    public double getMontonegociado() {
        return montonegociado;
    }

    public String getDeposito() {
        if(deposito == null) return "";
        return deposito;
    }

    public String getTalon() {
        if(talon == null) return "";
        return talon;
    }

    public double getMontoreal() {
        return montoreal;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getAutorizo() {
        return autorizo;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    /**
     * Observations come back as "" when unset, so they can be concatenated or displayed without a
     * null check.
     */
    public String getObservaciones() {
        if(observaciones == null) return "";
        return observaciones;
    }

    public Date getFechacaptura() {
        return fechacaptura;
    }

    public Date getHoracaptura() {
        return horacaptura;
    }

    public int getDiasdemora() {
        return diasdemora;
    }

    public double getMontodia() {
        return montodia;
    }
}
