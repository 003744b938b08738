/*
 * Carries a shipment key, an int estatus and seventeen java.util.Date fields as a GenericModel,
 * each with its own setter and getter and no logic beyond storing values. Only the shipment getter
 * guards against null. Every Date getter returns exactly the reference last set, or null if none
 * was, so callers must null-check the dates but not the shipment.
 */
package syveto.model.colgate;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacorashipment implements GenericModel {
    // Campos
    private String shipment;
    private java.util.Date fcitacarga;
    private java.util.Date fllegadacarga;
    private java.util.Date fcitaentrega;
    private java.util.Date fllegadacliente;
    private java.util.Date fsalidacedis;
    private java.util.Date fenrampecarga;
    private java.util.Date finiciocarga;
    private java.util.Date fincarga;
    private java.util.Date fentregadoctos;
    private java.util.Date fenrampedesc;
    private java.util.Date finiciodesc;
    private java.util.Date ffindesc;
    private java.util.Date fliberaciondoc;
    /**
     * Plain int with no range check, so an instance built by either constructor holds 0 here until
     * setEstatus is called.
     */
    private int estatus;
    private java.util.Date mesacontrol;
    private java.util.Date iniciorecibo;
    private java.util.Date finrecibo;
    private java.util.Date fechamod;

    // Constructores
    public Bitacorashipment() {
    }

    /**
     * Delegates to the empty constructor and sets only shipment, so all seventeen dates are null
     * and estatus is 0 afterwards.
     */
    public Bitacorashipment(String shipment) {
        this();
        this.shipment = shipment;
    }

    // Setters
    public void setShipment(String shipment) {
        this.shipment = shipment;
    }

    /**
     * Stores the caller's Date object itself, not a copy, so later changes to that object show up
     * through getFcitacarga; every other Date setter below works the same way.
     */
    public void setFcitacarga(Date fcitacarga) {
        this.fcitacarga = fcitacarga;
    }

    public void setFllegadacarga(Date fllegadacarga) {
        this.fllegadacarga = fllegadacarga;
    }

    public void setFcitaentrega(Date fcitaentrega) {
        this.fcitaentrega = fcitaentrega;
    }

    public void setFllegadacliente(Date fllegadacliente) {
        this.fllegadacliente = fllegadacliente;
    }

    public void setFsalidacedis(Date fsalidacedis) {
        this.fsalidacedis = fsalidacedis;
    }

    public void setFenrampecarga(Date fenrampecarga) {
        this.fenrampecarga = fenrampecarga;
    }

    public void setFiniciocarga(Date finiciocarga) {
        this.finiciocarga = finiciocarga;
    }

    public void setFincarga(Date fincarga) {
        this.fincarga = fincarga;
    }

    public void setFentregadoctos(Date fentregadoctos) {
        this.fentregadoctos = fentregadoctos;
    }

    public void setFenrampedesc(Date fenrampedesc) {
        this.fenrampedesc = fenrampedesc;
    }

    public void setFiniciodesc(Date finiciodesc) {
        this.finiciodesc = finiciodesc;
    }

    public void setFfindesc(Date ffindesc) {
        this.ffindesc = ffindesc;
    }

    public void setFliberaciondoc(Date fliberaciondoc) {
        this.fliberaciondoc = fliberaciondoc;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setMesacontrol(Date mesacontrol) {
        this.mesacontrol = mesacontrol;
    }

    public void setIniciorecibo(Date iniciorecibo) {
        this.iniciorecibo = iniciorecibo;
    }

    public void setFinrecibo(Date finrecibo) {
        this.finrecibo = finrecibo;
    }

    /**
     * Like every setter here it accepts null, which clears the value, and no order among the dates
     * is checked, so fechamod may be earlier or later than any other date.
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    // Getters
    public String getShipment() {
        // Maps an unset or null shipment to "", so new Bitacorashipment(null).getShipment() yields
        // "" rather than null.
        if (this.shipment == null)
            return "";

        return shipment;
    }

    /**
     * Returns null until setFcitacarga has been called, and the same holds for every other Date
     * getter in this class.
     */
    public Date getFcitacarga() {
        return fcitacarga;
    }

    public Date getFllegadacarga() {
        return fllegadacarga;
    }

    public Date getFcitaentrega() {
        return fcitaentrega;
    }

    public Date getFllegadacliente() {
        return fllegadacliente;
    }

    public Date getFsalidacedis() {
        return fsalidacedis;
    }

    public Date getFenrampecarga() {
        return fenrampecarga;
    }

    public Date getFiniciocarga() {
        return finiciocarga;
    }

    public Date getFincarga() {
        return fincarga;
    }

    public Date getFentregadoctos() {
        return fentregadoctos;
    }

    public Date getFenrampedesc() {
        return fenrampedesc;
    }

    public Date getFiniciodesc() {
        return finiciodesc;
    }

    public Date getFfindesc() {
        return ffindesc;
    }

    public Date getFliberaciondoc() {
        return fliberaciondoc;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getMesacontrol() {
        return mesacontrol;
    }

    public Date getIniciorecibo() {
        return iniciorecibo;
    }

    public Date getFinrecibo() {
        return finrecibo;
    }

    public Date getFechamod() {
        return fechamod;
    }
}
