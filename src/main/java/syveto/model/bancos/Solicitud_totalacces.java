/*
 * Holds one deposit request record. It carries the request id, the idbanco and idpoliza numbers,
 * an order id, office and idcedis codes as text, an amount with its divisa, and several date and
 * time pairs. It also carries estatus, altapor, IdAbono and an impresiones counter. It is built
 * empty or from the request id and office, and every other field is filled through setters.
 * Getters return stored values, except that the three String getters turn null into an empty
 * string.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo: Solicitud_totalacces - TotalAccess
 */
public class Solicitud_totalacces implements GenericModel
{
    /* <editor-fold defaultstate="collapsed" desc="VARIABLES"> */
    private long idsolicitud;
    private int idbanco;
    private String idorden;
    /**
     * A double, so amounts carry binary rounding when they are summed or compared.
     */
    private double importe;
    /**
     * Divisa is an int that reads 0 until setDivisa runs, and nothing here checks its range.
     */
    private int divisa;
    private Date fechadep;
    /**
     * Both constructors leave this at 0, and it changes only through setEstatus.
     */
    private int estatus;
    private int altapor;
    /**
     * Each moment in this record is split into a date Date and a time Date, as with fechaalta and
     * horaalta, so code that needs a full timestamp must read both.
     */
    private Date fechaalta;
    private Date horaalta;
    /**
     * A long, so identifiers past the int range fit, and it stays 0 until setIdAbono runs.
     */
    private long IdAbono;
    private Date fechaautcorp;
    private Date horaautcorp;
    /**
     * A plain counter field that nothing here increments, so callers update it through
     * setImpresiones.
     */
    private int impresiones;
    private String idoficina;
    private String idcedis;
    private int idpoliza;
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="CONSTRUCTORES"> */
    public Solicitud_totalacces()
    {
        //Constructor por default
    }
    
    /**
     * Sets only the request id and the office, and even with a null office the getter still yields
     * "".
     */
    public Solicitud_totalacces(long idsolicitud, String idoficina)
    {
        // Runs the empty default constructor first, so both construction paths start alike.
        this();
        this.idsolicitud = idsolicitud;
        this.idoficina = idoficina;
    }
    /* </editor-fold> */

    /* <editor-fold defaultstate="collapsed" desc="SETTERS"> */
    public void setIdsolicitud(long idsolicitud)
    {
        this.idsolicitud = idsolicitud;
    }

    public void setIdbanco(int idbanco)
    {
        this.idbanco = idbanco;
    }

    public void setIdorden(String idorden)
    {
        this.idorden = idorden;
    }

    public void setImporte(double importe)
    {
        this.importe = importe;
    }
    
    public void setDivisa(int divisa)
    {
        this.divisa = divisa;
    }

    public void setFechadep(Date fechadep)
    {
        this.fechadep = fechadep;
    }

    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }

    public void setAltapor(int altapor)
    {
        this.altapor = altapor;
    }

    public void setFechaalta(Date fechaalta)
    {
        this.fechaalta = fechaalta;
    }

    public void setHoraalta(Date horaalta)
    {
        this.horaalta = horaalta;
    }

    public void setIdAbono(long IdAbono)
    {
        this.IdAbono = IdAbono;
    }

    public void setFechaautcorp(Date fechaautcorp)
    {
        this.fechaautcorp = fechaautcorp;
    }

    public void setHoraautcorp(Date horaautcorp)
    {
        this.horaautcorp = horaautcorp;
    }
    
    public void setImpresiones(int impresiones)
    {
        this.impresiones = impresiones;
    }

    public void setIdoficina(String idoficina)
    {
        this.idoficina = idoficina;
    }

    public void setIdcedis(String idcedis)
    {
        this.idcedis = idcedis;
    }
    
    public void setIdpoliza(int idpoliza)
    {
        this.idpoliza = idpoliza;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="GETTERS"> */
    public long getIdsolicitud()
    {
        return this.idsolicitud;
    }

    public int getIdbanco()
    {
        return this.idbanco;
    }

    public String getIdorden()
    {
        if(this.idorden == null)
            return "";
        else
            return this.idorden;
    }

    public double getImporte()
    {
        return this.importe;
    }
    
    public int getDivisa()
    {
        return divisa;
    }

    public Date getFechadep()
    {
        return this.fechadep;
    }

    public int getEstatus()
    {
        return this.estatus;
    }

    public int getAltapor()
    {
        return this.altapor;
    }

    public Date getFechaalta()
    {
        return this.fechaalta;
    }

    public Date getHoraalta()
    {
        return this.horaalta;
    }

    public long getIdAbono()
    {
        return this.IdAbono;
    }

    public Date getFechaautcorp()
    {
        return this.fechaautcorp;
    }

    public Date getHoraautcorp()
    {
        return this.horaautcorp;
    }
    
    public int getImpresiones()
    {
        return impresiones;
    }

    public String getIdoficina()
    {
        // Null maps to "", so an office that was not supplied and an empty one look the same.
        if(this.idoficina == null)
            return "";
        else
            return this.idoficina;
    }

    public String getIdcedis()
    {
        if(this.idcedis == null)
            return "";
        else
            return this.idcedis;
    }
    
    /**
     * Returned as stored, so it reads 0 until setIdpoliza is called.
     */
    public int getIdpoliza()
    {
        return this.idpoliza;
    }
    /* </editor-fold> */    
}
