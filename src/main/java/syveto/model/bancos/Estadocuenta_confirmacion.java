/*
 * Holds one confirmation record for a bank statement entry: a text identifier, an integer status,
 * and creation and modification moments, each split into a date and a time. Instances are built
 * empty or from the identifier and then filled through setters. The getters hand values back
 * unchanged, except that a null identifier reads as an empty string.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo: Estadocuenta_confirmacion - Confirmacion de movimientos del estado de cuenta
 */
public class Estadocuenta_confirmacion implements GenericModel
{
    /* <editor-fold defaultstate="collapsed" desc="VARIABLES"> */
    private String idestadocuenta;
    /**
     * Starts at 0 and stays there until setEstatus is called, so an unset status cannot be told
     * apart from a stored 0.
     */
    private int estatus;
    private Date fechaalta;
    /**
     * The creation date and the creation time live in separate Date fields, and nothing here keeps
     * them in step, so callers set and read both.
     */
    private Date horaalta;
    private Date fechamod;
    private Date horamod;
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="CONSTRUCTORES"> */
    public Estadocuenta_confirmacion()
    {
        //Constructor por default
    }
    
    public Estadocuenta_confirmacion(String idestadocuenta)
    {
        this();
        this.idestadocuenta = idestadocuenta;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="SETTERS"> */
    public void setIdestadocuenta(String idestadocuenta)
    {
        this.idestadocuenta = idestadocuenta;
    }
    
    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }
    
    public void setFechaalta(Date fechaalta)
    {
        this.fechaalta = fechaalta;
    }
    
    public void setHoraalta(Date horaalta)
    {
        this.horaalta = horaalta;
    }
    
    public void setFechamod(Date fechamod)
    {
        this.fechamod = fechamod;
    }
    
    public void setHoramod(Date horamod)
    {
        this.horamod = horamod;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="GETTERS"> */
    public String getIdestadocuenta()
    {
        // Null becomes an empty string, so an object built with the no-argument constructor
        // reports "" here rather than null.
        if(this.idestadocuenta == null)
            return "";
        else
            return this.idestadocuenta;
    }
    
    public int getEstatus()
    {
        return this.estatus;
    }
    
    public Date getFechaalta()
    {
        return this.fechaalta;
    }
    
    public Date getHoraalta()
    {
        return this.horaalta;
    }
    
    public Date getFechamod()
    {
        return this.fechamod;
    }
    
    public Date getHoramod()
    {
        return this.horamod;
    }
    /* </editor-fold> */
}
