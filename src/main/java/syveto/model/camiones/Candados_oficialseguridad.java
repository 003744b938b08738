/*
 * Mutable record shaped like Candados but with a String estatus and without an idtipounidad. An
 * entry is keyed by idunidadbodeguero and candado, and also carries a door number, noeconomico,
 * session type and the id and Date pair of the last change. Each String getter turns null into "",
 * and every other getter returns the stored value.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Candados_oficialseguridad implements GenericModel {
    private int idunidadbodeguero;
    private String candado;
    private int puerta;
    private String noeconomico;
    private int tipo_sesion;
    private String estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Candados_oficialseguridad() {
    }

    /**
     * Sets only the key pair; estatus, noeconomico and the dates stay null and the int fields stay
     * 0.
     */
    public Candados_oficialseguridad(int idunidadbodeguero, String candado) {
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

    public void setEstatus(String estatus) {
        this.estatus = estatus;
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

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getters">
    public int getIdunidadbodeguero() {
        return idunidadbodeguero;
    }

    public String getCandado() {
        // Returns "" for a null candado so callers need no null check; the field is left as
        // stored.
        if (this.candado == null) return "";
        return this.candado;
    }

    public int getPuerta() {
        return puerta;
    }

    public String getNoeconomico() {
        if (this.noeconomico == null) return "";
        return this.noeconomico;
    }

    public int getTipo_sesion() {
        return tipo_sesion;
    }

    public String getEstatus() {
        // estatus is a String here, so an unset value reads as "" rather than as 0.
        if (this.estatus == null) return "";
        return this.estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    /**
     * Hands out the stored Date object, so mutating it changes this record.
     */
    public Date getHoramod() {
        return horamod;
    }

    //</editor-fold>

}
