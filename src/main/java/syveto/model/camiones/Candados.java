/*
 * Plain mutable record for one candado entry, keyed by idunidadbodeguero and the candado text,
 * with a door number, noeconomico, session type, unit type id and who changed it and when. Date
 * and time of the change are kept in two separate Date fields, fechamod and horamod. Getters hand
 * back the stored values, except that the two String fields read as "" when unset.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Candados implements GenericModel {
    private int idunidadbodeguero;
    private String candado;
    private int puerta;
    private String noeconomico;
    private int tipo_sesion;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private int idtipounidad;

    public Candados() {
    }

    /**
     * Fills only the two key values; every other int starts at 0 and the Strings and Dates at
     * null.
     */
    public Candados(int idunidadbodeguero, String candado) {
        this();
        this.idunidadbodeguero = idunidadbodeguero;
        this.candado = candado;
    }

    //<editor-fold defaultstate="collapsed" desc="Setters">
    public void setIdunidadbodeguero(int idunidadbodeguero) {
        this.idunidadbodeguero = idunidadbodeguero;
    }

    public void setCandado(String candado) {
        this.candado = candado;
    }

    public void setPuerta(int puerta) {
        this.puerta = puerta;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setTipo_sesion(int tipo_sesion) {
        this.tipo_sesion = tipo_sesion;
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

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getters">
    public int getIdunidadbodeguero() {
        return idunidadbodeguero;
    }

    public String getCandado() {
        // Returns "" instead of null, so a Candados built with the no-argument constructor still
        // yields a usable String; the stored value is not changed.
        if (this.candado == null) return "";
        return this.candado;
    }

    public int getPuerta() {
        return puerta;
    }

    public String getNoeconomico() {
        // Same null-to-empty rule as getCandado; an unset noeconomico and an explicitly empty one
        // read the same.
        if (this.noeconomico == null) return "";
        return this.noeconomico;
    }

    public int getTipo_sesion() {
        return tipo_sesion;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    /**
     * Returns the stored Date reference, not a copy, so a caller that modifies it alters this
     * record.
     */
    public Date getHoramod() {
        return horamod;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }

    //</editor-fold>

}
