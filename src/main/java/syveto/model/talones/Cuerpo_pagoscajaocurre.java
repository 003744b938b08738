/*
 * Holds one payment entry tied to an office and a talon key: talon date and sender, payment type,
 * two amounts, form of payment, bank and account, status, authorizing and acting person ids,
 * notes, an ocurre_natural flag and modification stamps. It is plain state with no calculations,
 * and importe and importeapagar are never reconciled here. Its five String getters return an empty
 * string for null, while its three Date getters can return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cuerpo_pagoscajaocurre implements GenericModel {
    private int idpagocajaocurre;
    private String idoficina;
    private String cla_talon;
    private Date fechatalon;
    private String remitentetalon;
    private int tipopago;
    /**
     * Importe and importeapagar are independent. Setting importe to 500.0 leaves importeapagar at
     * 0.0 until it is set as well.
     */
    private double importe;
    private double importeapagar;
    private int idformapago;
    /**
     * Idbanco is an int but idcuenta is a String, so account values keep any leading zeros or
     * letters.
     */
    private int idbanco;
    private String idcuenta;
    private int estatus;
    /**
     * Idpersonalautorizo and idpersonal are separate ids; neither is filled from the other.
     */
    private int idpersonalautorizo;
    private String observaciones;
    /**
     * Ocurre_natural is a plain int rather than a boolean, so values other than 0 and 1 are
     * accepted too.
     */
    private int ocurre_natural;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Cuerpo_pagoscajaocurre()
    {
    }

    /**
     * Sets the id, office and talon key only; everything else keeps its Java default.
     */
    public Cuerpo_pagoscajaocurre(int idpagocajaocurre,String idoficina,String cla_talon)
    {
        this();
        this.idpagocajaocurre = idpagocajaocurre;
        this.idoficina = idoficina;
        this.cla_talon = cla_talon;

    }

    public void setIdpagocajaocurre(int idpagocajaocurre)
    {
        this.idpagocajaocurre = idpagocajaocurre;
    }


    public void setIdoficina(String idoficina)
    {
        this.idoficina = idoficina;
    }


    public void setCla_talon(String cla_talon)
    {
        this.cla_talon = cla_talon;
    }


    public void setFechatalon(Date fechatalon)
    {
        this.fechatalon = fechatalon;
    }


    public void setRemitentetalon(String remitentetalon)
    {
        this.remitentetalon = remitentetalon;
    }


    public void setTipopago(int tipopago)
    {
        this.tipopago = tipopago;
    }


    public void setImporte(double importe)
    {
        this.importe = importe;
    }


    public void setImporteapagar(double importeapagar)
    {
        this.importeapagar = importeapagar;
    }


    public void setIdformapago(int idformapago)
    {
        this.idformapago = idformapago;
    }


    public void setIdbanco(int idbanco)
    {
        this.idbanco = idbanco;
    }


    public void setIdcuenta(String idcuenta)
    {
        this.idcuenta = idcuenta;
    }


    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }


    public void setIdpersonalautorizo(int idpersonalautorizo)
    {
        this.idpersonalautorizo = idpersonalautorizo;
    }


    public void setObservaciones(String observaciones)
    {
        this.observaciones = observaciones;
    }


    public void setOcurre_natural(int ocurre_natural)
    {
        this.ocurre_natural = ocurre_natural;
    }


    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }


    public void setFechamod(Date fechamod)
    {
        this.fechamod = fechamod;
    }


    public void setHoramod(Date horamod)
    {
        this.horamod = horamod;
    }


    public int getIdpagocajaocurre()
    {
        return this.idpagocajaocurre;
    }


    public String getIdoficina()
    {
        if(this.idoficina == null)
            return "";
        return this.idoficina;
    }


    /**
     * Like the other String getters, this is null-safe: new Cuerpo_pagoscajaocurre(1, "X",
     * null).getCla_talon() returns "".
     */
    public String getCla_talon()
    {
        if(this.cla_talon == null)
            return "";
        return this.cla_talon;
    }


    public Date getFechatalon()
    {
        return this.fechatalon;
    }


    public String getRemitentetalon()
    {
        if(this.remitentetalon == null)
            return "";
        return this.remitentetalon;
    }


    public int getTipopago()
    {
        return this.tipopago;
    }


    public double getImporte()
    {
        return this.importe;
    }


    public double getImporteapagar()
    {
        return this.importeapagar;
    }


    public int getIdformapago()
    {
        return this.idformapago;
    }


    public int getIdbanco()
    {
        return this.idbanco;
    }


    public String getIdcuenta()
    {
        if(this.idcuenta == null)
            return "";
        return this.idcuenta;
    }


    public int getEstatus()
    {
        return this.estatus;
    }


    public int getIdpersonalautorizo()
    {
        return this.idpersonalautorizo;
    }


    /**
     * Observaciones reads as "" when absent, so callers can print or append it without a null
     * check.
     */
    public String getObservaciones()
    {
        if(this.observaciones == null)
            return "";
        return this.observaciones;
    }


    public int getOcurre_natural()
    {
        return this.ocurre_natural;
    }


    public int getIdpersonal()
    {
        return this.idpersonal;
    }


    public Date getFechamod()
    {
        return this.fechamod;
    }


    /**
     * Dates have no null fallback, so an unset horamod returns null.
     */
    public Date getHoramod()
    {
        return this.horamod;
    }


}
