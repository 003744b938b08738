/*
 * Holds one bank movement recorded as a conflict: bank number, account, reference, date and time,
 * concept, operation, amount and currency. It also holds a counter, a request number, a staff
 * number and a modification date and time. The nine-argument constructor fills only the movement
 * data, and the remaining five fields get values only through their setters. Getters return fields
 * unchanged, except that the four String getters map null to an empty string; unset numbers read 0
 * and unset dates read null.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo: Estadocuenta_conflicto - Movimientos en conflicto
 */
public class Estadocuenta_conflicto implements GenericModel
{
    /* <editor-fold defaultstate="collapsed" desc="VARIABLES"> */
    private int idbanco;
    private String nocuenta;
    private String referencia;
    private Date fecha;
    /**
     * The time of the movement is a Date of its own, separate from fecha, so a full timestamp
     * needs both fields.
     */
    private Date hora;
    private String concepto;
    private String operacion;
    /**
     * Kept as a double, so amounts carry binary rounding; for example, summing 0.1 and 0.2 gives
     * 0.30000000000000004.
     */
    private double importe;
    private int moneda;
    /**
     * Both constructors leave this at 0, and it changes only through setContador.
     */
    private int contador;
    private long idsolicitud;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="CONSTRUCTORES"> */
    public Estadocuenta_conflicto()
    {
        //Constructor por default
    }
    
    /**
     * Arguments map one to one onto the fields of the same name. Referencia, concepto and
     * operacion are all String, so swapping two of them still compiles and stores them in the
     * wrong fields.
     */
    public Estadocuenta_conflicto(int idbanco, String nocuenta, String referencia, Date fecha, Date hora, String concepto,
                                  String operacion, double importe, int moneda)
    {
        // Delegates to the empty default constructor before assigning, so both construction paths
        // start from the same state.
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
    
    public void setContador(int contador)
    {
        this.contador = contador;
    }
    
    public void setIdsolicitud(long idsolicitud)
    {
        this.idsolicitud = idsolicitud;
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
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="GETTERS"> */
    public int getIdbanco()
    {
        return this.idbanco;
    }
    
    public String getNocuenta()
    {
        // Null is turned into "", so an unset account and an empty one look the same to callers.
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
    
    public int getContador()
    {
        return this.contador;
    }
    
    public long getIdsolicitud()
    {
        return this.idsolicitud;
    }
    
    public int getIdpersonal()
    {
        return this.idpersonal;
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
