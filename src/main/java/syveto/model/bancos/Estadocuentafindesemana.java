/*
 * Holds one bank statement movement of the weekend group: bank, account, reference, date and time,
 * concept, operation, amount, currency and a duplicado flag. It also holds staff, creation date
 * and time, layout and status. Its fields match the duplicate-movement model, except that it has
 * no nuevo or valido fields. The ten-argument constructor fills the movement data and duplicado,
 * the rest come only from setters, and the four String getters turn null into an empty string.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo: Estadocuenta Fin De Semana - Movimientos de Fin de Semana
 */
public class Estadocuentafindesemana implements GenericModel
{
    /* <editor-fold defaultstate="collapsed" desc="VARIABLES"> */
    private int idbanco;
    private String nocuenta;
    private String referencia;
    /**
     * The movement date and its time are separate Date fields, so a full timestamp needs both.
     */
    private Date fecha;
    private Date hora;
    private String concepto;
    private String operacion;
    /**
     * Stored as a double, so amounts pick up binary rounding when they are added or compared.
     */
    private double importe;
    private int moneda;
    private int idpersonal;
    private Date fechaalta;
    private Date horaalta;
    private int idlayout;
    /**
     * Accepts any int, set either by the constructor's last argument or by setDuplicado.
     */
    private int duplicado;
    /**
     * Both constructors leave this at 0, so a status must be set explicitly whenever 0 is not the
     * intended value.
     */
    private int estatus;
    /* </editor-fold> */

    /* <editor-fold defaultstate="collapsed" desc="CONSTRUCTORES"> */
    public Estadocuentafindesemana()
    {
        //Constructor por default
    }
    
    /**
     * Argument order follows the field list up to moneda and then takes duplicado. Nocuenta,
     * referencia, concepto and operacion are all String, so a swap between them still compiles.
     */
    public Estadocuentafindesemana(int idbanco, String nocuenta, String referencia, Date fecha, Date hora, String concepto, String operacion,
                                   double importe, int moneda, int duplicado)
    {
        // Calls the empty default constructor first, so both construction paths start alike.
        this();
        this.idbanco = idbanco;
        this.nocuenta = nocuenta;
        this.referencia = referencia;
        this.fecha = fecha;
        this.hora = hora;
        this.concepto = concepto;
        this.operacion = operacion;
        this.importe = importe;
        this.moneda = moneda;
        this.duplicado = duplicado;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="SETTERS"> */
    public void setIdbanco(int idbanco)
    {
        this.idbanco = idbanco;
    }
    
    public void setNocuenta(String nocuenta)
    {
        this.nocuenta = nocuenta;
    }
    
    public void setReferencia(String referencia)
    {
        this.referencia = referencia;
    }
    
    public void setFecha(Date fecha)
    {
        this.fecha = fecha;
    }
    
    public void setHora(Date hora)
    {
        this.hora = hora;
    }
    
    public void setConcepto(String concepto)
    {
        this.concepto = concepto;
    }
    
    public void setOperacion(String operacion)
    {
        this.operacion = operacion;
    }
    
    public void setImporte(double importe)
    {
        this.importe = importe;
    }
    
    public void setMoneda(int moneda)
    {
        this.moneda = moneda;
    }
    
    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }
    
    public void setFechaalta(Date fechaalta)
    {
        this.fechaalta = fechaalta;
    }
    
    public void setHoraalta(Date horaalta)
    {
        this.horaalta = horaalta;
    }
    
    public void setIdlayout(int idlayout)
    {
        this.idlayout = idlayout;
    }
    
    public void setDuplicado(int duplicado)
    {
        this.duplicado = duplicado;
    }
    
    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="GETTERS"> */
    public int getIdbanco()
    {
        return this.idbanco;
    }
    
    public String getNocuenta()
    {
        // A null account comes back as "", which hides whether it was ever set.
        if(this.nocuenta == null)
            return "";
        else
            return this.nocuenta;
    }
    
    public String getReferencia()
    {
        if(this.referencia == null)
            return "";
        else
            return this.referencia;
    }
    
    public Date getFecha()
    {
        return this.fecha;
    }
    
    public Date getHora()
    {
        return this.hora;
    }
    
    public String getConcepto()
    {
        // Uses the same null-to-empty mapping as the other String getters. The Date and numeric
        // getters return raw values, so dates can be null.
        if(this.concepto == null)
            return "";
        else
            return this.concepto;
    }
    
    public String getOperacion()
    {
        if(this.operacion == null)
            return "";
        else
            return this.operacion;
    }
    
    public double getImporte()
    {
        return this.importe;
    }
    
    public int getMoneda()
    {
        return this.moneda;
    }
    
    public int getIdpersonal()
    {
        return this.idpersonal;
    }
    
    public Date getFechaalta()
    {
        return this.fechaalta;
    }
    
    public Date getHoraalta()
    {
        return this.horaalta;
    }
    
    public int getIdlayout()
    {
        return this.idlayout;
    }
    
    public int getDuplicado()
    {
        return this.duplicado;
    }
    
    public int getEstatus()
    {
        return this.estatus;
    }
    /* </editor-fold> */
}
