/*
 * Carries one logenvios entry as a mutable GenericModel bean, filled through setters or through
 * the constructor that takes cla_talon, fecha and hora. Setters store values unchecked.
 * getCla_talon, getRfc and getE_mail return "" rather than null, and the two Date getters return
 * the held references, which may be null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa la entidad logenvios.
 */
public class Logenvios implements GenericModel {

    private String cla_talon;
    private Date fecha;
    private Date hora;
    private String rfc;
    private String e_mail;

    public Logenvios() {
    }

    /**
     * rfc and e_mail stay null after this constructor, yet their getters report them as "".
     */
    public Logenvios(String cla_talon, Date fecha, Date hora) {
        this();
        this.cla_talon = cla_talon;
        this.fecha = fecha;
        this.hora = hora;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    public void setHora(Date hora) {
        this.hora = hora;
    }
    public void setRfc(String rfc) {
        this.rfc = rfc;
    }
    public void setE_mail(String e_mail) {
        this.e_mail = e_mail;
    }

    public String getCla_talon() {
        if (cla_talon == null) {
            return "";
        }
        return this.cla_talon;
    }
    public Date getFecha() {
        return fecha;
    }
    public Date getHora() {
        return hora;
    }
    public String getRfc() {
        if (rfc == null) {
            return "";
        }
        return this.rfc;
    }
    public String getE_mail() {
        if (e_mail == null) {
            return "";
        }
        return this.e_mail;
    }
}
