/*
 * Mutable data holder for GenericModel code with int, String and Date fields, all assigned without
 * checks. The Date setters keep the caller's object rather than a copy, so later changes to that
 * Date show through the getter.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Admincastores implements GenericModel {
    private int idpersonal;
    private String idoficina;
    private int status;
    private int altaadmon;
    private Date fechaalta;
    private Date horaalta;
    private int altapor;

    public Admincastores () {    }

    /**
     * Sets only idpersonal and idoficina. The other ints stay 0 and both Dates stay null.
     */
    public Admincastores (int idpersonal,String idoficina) {
        this();
        this.idpersonal = idpersonal;
        this.idoficina = idoficina;
    }

    public void setIdpersonal (int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdoficina (String idoficina) {
        this.idoficina = idoficina;
    }

    public void setStatus (int status) {
        this.status = status;
    }

    public void setAltaadmon (int altaadmon) {
        this.altaadmon = altaadmon;
    }

    public void setFechaalta (Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public void setHoraalta (Date horaalta) {
        this.horaalta = horaalta;
    }

    public void setAltapor (int altapor) {
        this.altapor = altapor;
    }

    public int getIdpersonal () {
        return idpersonal;
    }

    public String getIdoficina () {
        // Null reads back as an empty string, so an unset idoficina and an empty one look the
        // same. The Date getters have no such guard.
        if(idoficina==null)
            return "";

        return idoficina;
    }

    public int getStatus () {
        return status;
    }

    public int getAltaadmon () {
        return altaadmon;
    }

    public Date getFechaalta () {
        return fechaalta;
    }

    public Date getHoraalta () {
        return horaalta;
    }

    public int getAltapor () {
        return altapor;
    }

}
