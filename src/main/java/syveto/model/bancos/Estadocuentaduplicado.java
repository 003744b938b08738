/*
 * Holds one bank statement movement marked as duplicated: bank, account, reference, date and time,
 * concept, operation, amount, currency and the duplicado flag. It also holds nuevo, valido, staff,
 * layout, status, and creation date and time. The ten-argument constructor sets the movement data
 * and duplicado, and the other seven fields are filled only through setters. Getters pass values
 * back as stored, except that the four String getters map null to an empty string.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo: Estadocuenta Duplicado - Movimientos duplicados
 */
public class Estadocuentaduplicado implements GenericModel
{
    /* <editor-fold defaultstate="collapsed" desc="VARIABLES"> */
    private int idbanco;
    private String nocuenta;
    private String referencia;
    private Date fecha;
    private Date hora;
    private String concepto;
    private String operacion;
    /**
     * A double, so summed or compared amounts are subject to binary rounding.
     */
    private double importe;
    private int moneda;
    /**
     * Nuevo and valido are plain ints set only by their setters. They read 0 on a freshly built
     * object, and no code here limits them to particular values.
     */
    private int nuevo;
    private int valido;
    private int idpersonal;
    /**
     * The creation date and the creation time are separate Date fields with no link between them,
     * so code that needs the full moment must read both.
     */
    private Date fechaalta;
    private Date horaalta;
    /**
     * Stays 0 until setIdlayout runs, because neither constructor takes it.
     */
    private int idlayout;
    /**
     * Set by the full constructor's last argument and by setDuplicado, and any int is accepted.
     */
    private int duplicado;
    private int estatus;
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="CONSTRUCTORES"> */
    public Estadocuentaduplicado()
    {
        //Constructor por default
    }
    
    /**
     * Parameter order matches the field order above, except that duplicado comes last. The four
     * String parameters can be swapped without a compile error, so callers must keep their
     * positions straight.
     */
    public Estadocuentaduplicado(int idbanco, String nocuenta, String referencia, Date fecha, Date hora, String concepto, String operacion,
                                 double importe, int moneda, int duplicado)
    {
        // Runs the empty default constructor first, so both construction paths share its setup.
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
    
    public void setNuevo(int nuevo)
    {
        this.nuevo = nuevo;
    }
    
    public void setValido(int valido)
    {
        this.valido = valido;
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
        // Returns "" for a null account, so callers cannot tell an unset account from an empty
        // one.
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
    
    public int getNuevo()
    {
        return this.nuevo;
    }
    
    public int getValido()
    {
        return this.valido;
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
