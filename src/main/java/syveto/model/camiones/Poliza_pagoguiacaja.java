/*
 * Holds a record keyed by two integer ids, plus a text field, a date, a time and a personnel id,
 * with plain setters and getters and no validation. Only economico gets special handling on read:
 * its getter turns null into "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Poliza_pagoguiacaja implements GenericModel {

    private int idpagooperador;
    private int idliquidacion;
    private String economico;
    private Date fecha;
    private Date hora;
    private int idpersonal;

    public Poliza_pagoguiacaja() {
    }

    /**
     * Fills only the two ids; economico then reads as "", fecha and hora stay null and idpersonal
     * stays 0 until set.
     */
    public Poliza_pagoguiacaja(int idpagooperador, int idliquidacion) {
        this();
        this.idpagooperador = idpagooperador;
        this.idliquidacion = idliquidacion;
    }

    public void setIdpagooperador(int idpagooperador) {
        this.idpagooperador = idpagooperador;
    }

    public void setIdliquidacion(int idliquidacion) {
        this.idliquidacion = idliquidacion;
    }

    public void setEconomico(String economico) {
        this.economico = economico;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public int getIdpagooperador() {
        return idpagooperador;
    }

    public int getIdliquidacion() {
        return idliquidacion;
    }

    /**
     * Returns "" rather than null when economico was never set or was set to null.
     */
    public String getEconomico() {
        if (economico == null) {
            return "";
        } else {
            return economico;
        }
    }

    /**
     * Returns the held Date reference directly, or null if setFecha was never called.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getIdpersonal() {
        return idpersonal;
    }
}
