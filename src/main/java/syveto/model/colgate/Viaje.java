/*
 * Holds one record with an int idviaje, the text fields noeconomico, shipment and cortina, the
 * ints idestatus and idpersonal, five Date fields and a long idclientesbodega, as a GenericModel
 * with one setter and one getter each. It stores and returns values without checks. The three
 * String getters replace null with "", and the Date getters return null when a date is unset.
 */
package syveto.model.colgate;

import syveto.core.GenericModel;

import java.util.Date;

public class Viaje implements GenericModel {
    // Campos
    private int idviaje;
    private String noeconomico;
    private String shipment;
    private int idestatus;
    private int idpersonal;
    private java.util.Date fecha;
    /**
     * hora is its own full Date rather than part of fecha, and no code here keeps the two
     * consistent; the same holds for fechacita and horacita.
     */
    private java.util.Date hora;
    private java.util.Date fechacita;
    private java.util.Date horacita;
    private String cortina;
    private java.util.Date fcitacarga;
    /**
     * Uses long, the same type as the id of Clientesbodega, but this class never compares the
     * value against any Clientesbodega.
     */
    private long idclientesbodega;

    // Constructores
    public Viaje() {
    }

    /**
     * Unlike the other models here, it sets two fields, the id and shipment. Passing null for
     * shipment still makes getShipment return "".
     */
    public Viaje(int idviaje, String shipment) {
        this();
        this.idviaje = idviaje;
        this.shipment = shipment;
    }

    // Setters
    public void setIdviaje(int idviaje) {
        this.idviaje = idviaje;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setShipment(String shipment) {
        this.shipment = shipment;
    }

    public void setIdestatus(int idestatus) {
        this.idestatus = idestatus;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setFechacita(Date fechacita) {
        this.fechacita = fechacita;
    }

    public void setHoracita(Date horacita) {
        this.horacita = horacita;
    }

    public void setCortina(String cortina) {
        this.cortina = cortina;
    }

    public void setFcitacarga(Date fcitacarga) {
        this.fcitacarga = fcitacarga;
    }

    public void setIdclientesbodega(long idclientesbodega) {
        this.idclientesbodega = idclientesbodega;
    }

    // Getters
    public int getIdviaje() {
        return idviaje;
    }

    public String getNoeconomico() {
        if(this.noeconomico == null)
            return "";

        return noeconomico;
    }

    public String getShipment() {
        if(this.shipment == null)
            return "";

        return shipment;
    }

    public int getIdestatus() {
        return idestatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public Date getFechacita() {
        return fechacita;
    }

    public Date getHoracita() {
        return horacita;
    }

    public String getCortina() {
        if(this.cortina == null)
            return "";

        return cortina;
    }

    public Date getFcitacarga() {
        return fcitacarga;
    }

    public long getIdclientesbodega() {
        return idclientesbodega;
    }
}
