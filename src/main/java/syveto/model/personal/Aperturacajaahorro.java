/*
 * Mutable data holder for GenericModel code with two int ids, two Strings and three Date fields,
 * each set unchecked and returned as stored. periodo and politicas are mapped from null to an
 * empty string.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Aperturacajaahorro implements GenericModel {
    private int idaperturacajaahorro;
    private String periodo;
    private Date fechainicio;
    private Date fechafin;
    private String politicas;
    private Date fechaalta;
    private int idpersonalalta;

    public Aperturacajaahorro () {    }

    /**
     * Sets only idaperturacajaahorro. Every other field keeps its default until its setter runs.
     */
    public Aperturacajaahorro (int idaperturacajaahorro) {
        this();
        this.idaperturacajaahorro = idaperturacajaahorro;
    }

    public void setIdaperturacajaahorro (int idaperturacajaahorro) {
        this.idaperturacajaahorro = idaperturacajaahorro;
    }

    public void setPeriodo (String periodo) {
        this.periodo = periodo;
    }

    public void setFechainicio (Date fechainicio) {
        this.fechainicio = fechainicio;
    }

    /**
     * No ordering between fechainicio and fechafin is enforced, and any pair is kept, including
     * one where fechafin comes first or is null.
     */
    public void setFechafin (Date fechafin) {
        this.fechafin = fechafin;
    }

    public void setPoliticas (String politicas) {
        this.politicas = politicas;
    }

    public void setFechaalta (Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public void setIdpersonalalta (int idpersonalalta) {
        this.idpersonalalta = idpersonalalta;
    }

    public int getIdaperturacajaahorro () {
        return idaperturacajaahorro;
    }

    public String getPeriodo () {
        if(periodo==null)
            return "";

        return periodo;
    }

    public Date getFechainicio () {
        return fechainicio;
    }

    public Date getFechafin () {
        return fechafin;
    }

    public String getPoliticas () {
        // politicas may hold text of any length, and only null is replaced, by an empty string.
        if(politicas==null)
            return "";

        return politicas;
    }

    public Date getFechaalta () {
        return fechaalta;
    }

    public int getIdpersonalalta () {
        return idpersonalalta;
    }

}
