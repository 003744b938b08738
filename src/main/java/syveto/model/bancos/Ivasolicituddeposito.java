/*
 * Holds one IVA deposit line tied to a request. It carries its own id, the request id, the account
 * and the amount, the movement concept, and a reference with its reference type. It also carries
 * id_identificadormovimiento, centrocosto, centrobeneficio and an account type. It is built empty
 * or from the id and filled through setters. Getters return the fields, with the six String
 * getters mapping null to an empty string.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

/**
 * Modelo: Ivasolicituddeposito - Depositos IVA
 */
public class Ivasolicituddeposito implements GenericModel
{
    /* <editor-fold defaultstate="collapsed" desc="VARIABLES"> */
    private long id;
    /**
     * A long, like id, so request numbers beyond the int range fit.
     */
    private long idsolicitud;
    private String cuenta;
    /**
     * A double, so amounts carry binary rounding when they are summed.
     */
    private double importe;
    private String conceptomovim;
    private String referencia;
    private String tiporef;
    /**
     * A plain int that stays 0 until its setter runs, because the constructor sets only id.
     */
    private int id_identificadormovimiento;
    private String centrocosto;
    private String centrobeneficio;
    /**
     * Stays 0 until setTipoCuenta is called, so a caller must set it before relying on the account
     * type.
     */
    private int tipoCuenta;
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="CONSTRUCTORES"> */
    public Ivasolicituddeposito()
    {
        //Constructor por default
    }
    
    /**
     * Sets only id, and every other field keeps its default of 0 or null until a setter runs.
     */
    public Ivasolicituddeposito(long id)
    {
        this();
        this.id = id;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="SETTERS"> */
    public void setId(long id)
    {
        this.id = id;
    }
    
    public void setIdsolicitud(long idsolicitud)
    {
        this.idsolicitud = idsolicitud;
    }
    
    public void setCuenta(String cuenta)
    {
        this.cuenta = cuenta;
    }
    
    public void setImporte(double importe)
    {
        this.importe = importe;
    }
    
    public void setConceptomovim(String conceptomovim)
    {
        this.conceptomovim = conceptomovim;
    }
    
    public void setReferencia(String referencia)
    {
        this.referencia = referencia;
    }
    
    public void setTiporef(String tiporef)
    {
        this.tiporef = tiporef;
    }
    
    public void setId_identificadormovimiento(int id_identificadormovimiento)
    {
        this.id_identificadormovimiento = id_identificadormovimiento;
    }

    public void setCentrocosto(String centrocosto)
    {
        this.centrocosto = centrocosto;
    }

    public void setCentrobeneficio(String centrobeneficio)
    {
        this.centrobeneficio = centrobeneficio;
    }
    
    public void setTipoCuenta(int tipoCuenta)
    {
        this.tipoCuenta = tipoCuenta;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="GETTERS"> */
    public long getId()
    {
        return this.id;
    }
    
    public long getIdsolicitud()
    {
        return this.idsolicitud;
    }
    
    public String getCuenta()
    {
        // Null becomes "", so an unset account reads as empty text.
        if(this.cuenta == null)
            return "";
        else
            return this.cuenta;
    }
    
    public double getImporte()
    {
        return this.importe;
    }
    
    public String getConceptomovim()
    {
        if(this.conceptomovim == null)
            return "";
        else
            return this.conceptomovim;
    }

    public String getReferencia()
    {
        if(this.referencia == null)
            return "";
        else
            return this.referencia;
    }
    
    public String getTiporef()
    {
        if(this.tiporef == null)
            return "";
        else
            return this.tiporef;
    }
    
    public int getId_identificadormovimiento()
    {
        return this.id_identificadormovimiento;
    }

    public String getCentrocosto()
    {
        // Applies the same null-to-empty mapping, so an unset centrocosto and an empty one look
        // the same.
        if(this.centrocosto == null)
            return "";
        else
            return this.centrocosto;
    }

    public String getCentrobeneficio()
    {
        if(this.centrobeneficio == null)
            return "";
        else
            return this.centrobeneficio;
    }
    
    public int getTipoCuenta()
    {
        return tipoCuenta;
    }
    /* </editor-fold> */
}
