/*
 * Holds one record of nine fields as plain mutable state. It is built either empty or from all
 * nine values at once, then read or changed through one getter and one setter per field. There is
 * no key-only constructor; idventa is just one of the stored ints. getObservaciones and
 * getURLcomprobante turn null into an empty string, while the Date getters can return null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Depositos implements GenericModel {

    /* CONSTRUCTOR VACIO */
    public Depositos(){}

    /* CONSTRUCTOR CON TODOS LOS ATRIBUTOS*/
    public Depositos(int idventa, int tipodeposito, Date fechadeposito, double monto, String observaciones, String URLcomprobante, int idpersonal, Date fechamod, Date horamod){    
        // Stores each argument unchanged. monto is a double with no check, so a zero or negative
        // amount is kept as given, and the three Date arguments are kept by reference.
        this.idventa = idventa;
        this.tipodeposito = tipodeposito;
        this.fechadeposito = fechadeposito;
        this.monto = monto;
        this.observaciones = observaciones;
        this.URLcomprobante = URLcomprobante;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
      

    

    /* SETTER DE ATRIBUTOS */
    
    public void setIdventa(int idventa) {
        this.idventa = idventa;
    }    
    
    public void setTipodeposito(int tipodeposito) {
        this.tipodeposito = tipodeposito;
    }    
    
    public void setFechadeposito(Date fechadeposito) {
        this.fechadeposito = fechadeposito;
    }    
    
    public void setMonto(double monto) {
        // No sign or range check: setMonto(-5.0) stores -5.0.
        this.monto = monto;
    }    
    
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }    
    
    public void setURLcomprobante(String URLcomprobante) {
        this.URLcomprobante = URLcomprobante;
    }    
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }    
    
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }    
    
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }    
    

   

    /* GETTERS DE ATRIBUTOS */
    
    public int getIdventa() { 
        return idventa;
    }
    
    public int getTipodeposito() { 
        return tipodeposito;
    }
    
    public Date getFechadeposito() { 
        // Returns the stored Date itself, or null when the empty constructor was used and no
        // setter ran.
        return fechadeposito;
    }
    
    public double getMonto() { 
        return monto;
    }
    
    public String getObservaciones() { 
        // Returns "" for a null observaciones, so a record from the empty constructor reads as
        // blank rather than null.
        if(observaciones == null){
            return "";
        }
        return observaciones;
    }
    
    public String getURLcomprobante() { 
        // Same null-to-empty mapping as getObservaciones; a stored "" and a stored null both come
        // back as "".
        if(URLcomprobante == null){
            return "";
        }
        return URLcomprobante;
    }
    
    public int getIdpersonal() { 
        return idpersonal;
    }
    
    public Date getFechamod() { 
        return fechamod;
    }
    
    public Date getHoramod() { 
        return horamod;
    }
    
    

 
    /* DECLARACION DE ATRIBUTOS */
    
    private int idventa;    
    private int tipodeposito;    
    private Date fechadeposito;    
    private double monto;    
    private String observaciones;    
    private String URLcomprobante;    
    private int idpersonal;    
    private Date fechamod;    
    private Date horamod;    
    
    
}
