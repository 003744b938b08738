/*
 * Mutable data holder for GenericModel code with five ints, one String and three Dates. Each
 * setter assigns unchecked and each getter returns the value, and the String is the only field
 * mapped from null to empty.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Aguinaldos implements GenericModel {
    private int idaguinaldo;
    private String idoficina;
    private int tiponomina;
    private Date fechapago;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    private int idpoliza;
    private int status;

    public Aguinaldos () {    }

    /**
     * Only idaguinaldo is set. idpoliza, status and the other ints read 0, and the Dates read null
     * until assigned.
     */
    public Aguinaldos (int idaguinaldo) {
        this();
        this.idaguinaldo = idaguinaldo;
    }

    public void setIdaguinaldo (int idaguinaldo) {
        this.idaguinaldo = idaguinaldo;
    }

    public void setIdoficina (String idoficina) {
        this.idoficina = idoficina;
    }

    public void setTiponomina (int tiponomina) {
        this.tiponomina = tiponomina;
    }

    public void setFechapago (Date fechapago) {
        this.fechapago = fechapago;
    }

    public void setIdpersonal (int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * fecha and hora are separate Date objects. Both setters keep the caller's reference, so
     * mutating that Date later changes what the getter returns.
     */
    public void setFecha (Date fecha) {
        this.fecha = fecha;
    }

    public void setHora (Date hora) {
        this.hora = hora;
    }

    public void setIdpoliza (int idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setStatus (int status) {
        this.status = status;
    }

    public int getIdaguinaldo () {
        return idaguinaldo;
    }

    public String getIdoficina () {
        if(idoficina==null)
            return "";

        return idoficina;
    }

    public int getTiponomina () {
        return tiponomina;
    }

    public Date getFechapago () {
        return fechapago;
    }

    public int getIdpersonal () {
        return idpersonal;
    }

    public Date getFecha () {
        return fecha;
    }

    public Date getHora () {
        return hora;
    }

    public int getIdpoliza () {
        return idpoliza;
    }

    public int getStatus () {
        return status;
    }

}
