/*
 * Holds one record of the formapagofactura table: a cla_talon String, three int fields and a
 * double monto, with plain setters and getters. Only getCla_talon substitutes "" for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Modelos para la clase de base de datos formapagofactura
 */
public class Formapagofactura implements GenericModel {

    private String cla_talon;
    private int idtipometodopago;
    /**
     * monto is a binary floating-point double, so 0.1 + 0.2 yields 0.30000000000000004, and totals
     * summed from these fields may need rounding before display or comparison.
     */
    private double monto;
    private int tipopago;
    private int idbanco;

    public Formapagofactura() {
    }

    /**
     * Sets cla_talon and idtipometodopago; monto starts at 0.0, and tipopago and idbanco at 0,
     * until set.
     */
    public Formapagofactura(String cla_talon, int idtipometodopago) {
        this();
        this.cla_talon = cla_talon;
        this.idtipometodopago = idtipometodopago;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setIdtipometodopago(int idtipometodopago) {
        this.idtipometodopago = idtipometodopago;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public void setTipopago(int tipopago) {
        this.tipopago = tipopago;
    }

    public void setIdbanco(int idbanco) {
        this.idbanco = idbanco;
    }

    public String getCla_talon() {
        if (cla_talon == null) {
            return "";
        }
        return cla_talon;
    }

    public int getIdtipometodopago() {
        return idtipometodopago;
    }

    public double getMonto() {
        return monto;
    }

    public int getTipopago() {
        return tipopago;
    }

    public int getIdbanco() {
        return idbanco;
    }

}
