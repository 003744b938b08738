/*
 * Holds one record keyed by idventa, made of a date, a double amount, two text fields and the
 * idpersonal, fechamod and horamod fields. Every field is set as given and read back unchanged. No
 * getter here turns null into an empty string, so each String getter can return null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Cobrosadicionales implements GenericModel 
{
    private int idventa;
    private Date fechacobro;
    /**
     * monto is a binary double, so for example 0.1 plus 0.2 gives 0.30000000000000004; any
     * rounding for display is left to callers.
     */
    private double monto;
    private String motivo;
    private String URLcomprobante;
    private int idpersonal;
    private Date fechamod;
    private Date horamod; 

    public Cobrosadicionales() {}
    
    /**
     * Sets only idventa; the rest stays null, 0 or 0.0.
     */
    public  Cobrosadicionales(int idventa)
    {
      this();
      this.idventa = idventa;
    }

    /**
     * Takes idventa along with every other field, so an instance built here needs no setter call
     * before use.
     */
    public Cobrosadicionales(int idventa, Date fechacobro, double monto, String motivo, String URLcomprobante, int idpersonal, Date fechamod, Date horamod) 
    {
        this.idventa = idventa;
        this.fechacobro = fechacobro;
        this.monto = monto;
        this.motivo = motivo;
        this.URLcomprobante = URLcomprobante;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    public void setIdventa(int idventa) 
    {
        this.idventa=idventa;
    }
    
    public void setFechacobro(Date fechacobro)
    {
        this.fechacobro = fechacobro;
    }
    
    public void setMonto(double monto)
    {
        this.monto = monto;
    }
    
    public void setMotivo(String motivo)
    {
        this.motivo = motivo;
    }
    
    public void setURLcomprobante(String URLcomprobante)
    {
        this.URLcomprobante = URLcomprobante;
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
 
    public int getIdventa()
    {
        return this.idventa;
    }
    
    public Date getFechacobro()
    {
        return this.fechacobro;
    }
    
    public double getMonto()
    {
        return this.monto;
    }
    
    public String getMotivo()
    {
        // Returns null when motivo is unset. getURLcomprobante behaves the same, unlike the
        // empty-string fallback used by getters in the other classes here.
        return this.motivo;
    }
    
    public String getURLcomprobante()
    {
        return this.URLcomprobante;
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
}
