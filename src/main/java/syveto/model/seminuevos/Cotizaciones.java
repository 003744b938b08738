/*
 * Holds one record of 26 fields as plain mutable state. The record can be filled by one of four
 * constructors, by the setters one field at a time, or by both, and is read back through matching
 * getters. No method computes, checks or links any value to another. The amounts, taxes and totals
 * are kept exactly as passed, so any consistency among them is the callers' job. Only
 * getNumcotizacion turns null into an empty string; the other String and Date getters can return
 * null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Suppresses the compiler's serial warning, so no serialVersionUID is declared in this class.
 */
@SuppressWarnings("serial")
public class Cotizaciones implements GenericModel {

    /* CONSTRUCTOR VACIO */
    public Cotizaciones(){}
                
    /* CONSTRUCTOR CON PK */
    public Cotizaciones(String numcotizacion){
        // this() runs the empty constructor, which sets nothing, so every field but numcotizacion
        // keeps the Java default: 0 for int, 0.0 for double, null for String and Date.
        this();
        this.numcotizacion = numcotizacion;
    }

    /* CONSTRUCTOR CON TODOS LOS ATRIBUTOS*/
    public Cotizaciones(String numcotizacion, Date fechacreacion, int idcliente, int idtipounidad, int modelo, int cambiocolor, String nombrecolor, double costocolor, int colorincluyeiva, double ivacolor, int colorfinanciado, int tipopago, double costounidad, double costoadecuaciones, double ivadecuaciones, double valorfacturacion, double ivaoperacion, double totaloperacion, double enganche, double totalafinanciar, int idplazo, String URLcotizacion, String URLsolicitud, int idpersonal, Date fechamod, Date horamod){    
        // Stores each of the 26 arguments as given, with no range or null checks. The Date
        // arguments are kept by reference, so later changes to those Date objects show through the
        // getters.
        this.numcotizacion = numcotizacion;
        this.fechacreacion = fechacreacion;
        this.idcliente = idcliente;
        this.idtipounidad = idtipounidad;
        this.modelo = modelo;
        this.cambiocolor = cambiocolor;
        this.nombrecolor = nombrecolor;
        this.costocolor = costocolor;
        this.colorincluyeiva = colorincluyeiva;
        this.ivacolor = ivacolor;
        this.colorfinanciado = colorfinanciado;
        this.tipopago = tipopago;
        this.costounidad = costounidad;
        this.costoadecuaciones = costoadecuaciones;
        this.ivadecuaciones = ivadecuaciones;
        this.valorfacturacion = valorfacturacion;
        this.ivaoperacion = ivaoperacion;
        this.totaloperacion = totaloperacion;
        this.enganche = enganche;
        this.totalafinanciar = totalafinanciar;
        this.idplazo = idplazo;
        this.URLcotizacion = URLcotizacion;
        this.URLsolicitud = URLsolicitud;
        this.idpersonal = idpersonal;
        // fechamod and horamod are separate Date fields and nothing here derives one from the
        // other, so a caller wanting both must pass both.
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
    /* CONSTRUCTOR CON ALGUNOS ATRIBUTOS */
    public Cotizaciones(String numcotizacion, double valorfacturacion, double ivaoperacion, double totaloperacion, int idpersonal, Date fechamod, Date horamod) {
        // Sets only these seven fields; the rest stay at their defaults. For such a record
        // getIdcliente returns 0, and getNombrecolor and getURLcotizacion return null, while
        // getNumcotizacion still returns an empty string if null was passed.
        this.numcotizacion = numcotizacion;
        this.valorfacturacion = valorfacturacion;
        this.ivaoperacion = ivaoperacion;
        // totaloperacion is stored as passed, not computed from valorfacturacion and ivaoperacion.
        // Passing 100.0, 16.0 and 50.0 keeps 50.0 as the total.
        this.totaloperacion = totaloperacion;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
      

    

    /* SETTER DE ATRIBUTOS */
    
    public void setNumcotizacion(String numcotizacion) {
        // Accepts null; getNumcotizacion then reports it as an empty string.
        this.numcotizacion = numcotizacion;
    }    
    
    public void setFechacreacion(Date fechacreacion) {
        this.fechacreacion = fechacreacion;
    }    
    
    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }    
    
    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }    
    
    public void setModelo(int modelo) {
        this.modelo = modelo;
    }    
    
    public void setCambiocolor(int cambiocolor) {
        this.cambiocolor = cambiocolor;
    }    
    
    public void setNombrecolor(String nombrecolor) {
        this.nombrecolor = nombrecolor;
    }    
    
    public void setCostocolor(double costocolor) {
        this.costocolor = costocolor;
    }    
    
    public void setColorincluyeiva(int colorincluyeiva) {
        // Like the other int fields, colorincluyeiva accepts any int; nothing limits it to
        // particular values or gives them a meaning.
        this.colorincluyeiva = colorincluyeiva;
    }    
    
    public void setIvacolor(double ivacolor) {
        this.ivacolor = ivacolor;
    }    
    
    public void setColorfinanciado(int colorfinanciado) {
        this.colorfinanciado = colorfinanciado;
    }    
    
    public void setTipopago(int tipopago) {
        this.tipopago = tipopago;
    }    
    
    public void setCostounidad(double costounidad) {
        this.costounidad = costounidad;
    }    
    
    public void setCostoadecuaciones(double costoadecuaciones) {
        this.costoadecuaciones = costoadecuaciones;
    }    
    
    public void setIvadecuaciones(double ivadecuaciones) {
        this.ivadecuaciones = ivadecuaciones;
    }    
    
    public void setValorfacturacion(double valorfacturacion) {
        this.valorfacturacion = valorfacturacion;
    }    
    
    public void setIvaoperacion(double ivaoperacion) {
        this.ivaoperacion = ivaoperacion;
    }    
    
    public void setTotaloperacion(double totaloperacion) {
        this.totaloperacion = totaloperacion;
    }    
    
    public void setEnganche(double enganche) {
        this.enganche = enganche;
    }    
    
    public void setTotalafinanciar(double totalafinanciar) {
        // Setting totalafinanciar does not update enganche or totaloperacion, and setting those
        // does not update it; each is an independent field.
        this.totalafinanciar = totalafinanciar;
    }    
    
    public void setIdplazo(int idplazo) {
        this.idplazo = idplazo;
    }    
    
    public void setURLcotizacion(String URLcotizacion) {
        this.URLcotizacion = URLcotizacion;
    }    
    
    public void setURLsolicitud(String URLsolicitud) {
        this.URLsolicitud = URLsolicitud;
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
    
    public String getNumcotizacion() { 
        // The null check makes this getter return "" rather than null, so callers can compare or
        // concatenate without a null test. An empty string set on purpose comes back the same way,
        // so the two cases can't be told apart through this getter.
        if(numcotizacion == null){
            return "";
        }
        return numcotizacion;
    }
    
    public Date getFechacreacion() { 
        // Returns the stored Date object itself, not a copy, so a caller that mutates it changes
        // this record too.
        return fechacreacion;
    }
    
    public int getIdcliente() { 
        return idcliente;
    }
    
    public int getIdtipounidad() { 
        return idtipounidad;
    }
    
    public int getModelo() { 
        return modelo;
    }
    
    public int getCambiocolor() { 
        return cambiocolor;
    }
    
    public String getNombrecolor() { 
        // Unlike getNumcotizacion, this returns null when nombrecolor was never set.
        return nombrecolor;
    }
    
    public double getCostocolor() { 
        return costocolor;
    }
    
    public int getColorincluyeiva() { 
        return colorincluyeiva;
    }
    
    public double getIvacolor() { 
        return ivacolor;
    }
    
    public int getColorfinanciado() { 
        return colorfinanciado;
    }
    
    public int getTipopago() { 
        return tipopago;
    }
    
    public double getCostounidad() { 
        return costounidad;
    }
    
    public double getCostoadecuaciones() { 
        return costoadecuaciones;
    }
    
    public double getIvadecuaciones() { 
        return ivadecuaciones;
    }
    
    public double getValorfacturacion() { 
        return valorfacturacion;
    }
    
    public double getIvaoperacion() { 
        return ivaoperacion;
    }
    
    public double getTotaloperacion() { 
        return totaloperacion;
    }
    
    public double getEnganche() { 
        return enganche;
    }
    
    public double getTotalafinanciar() { 
        return totalafinanciar;
    }
    
    public int getIdplazo() { 
        return idplazo;
    }
    
    public String getURLcotizacion() { 
        // Can return null, unlike the URL getters in Depositos and Documentoventa, which map null
        // to an empty string.
        return URLcotizacion;
    }
    
    public String getURLsolicitud() { 
        return URLsolicitud;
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
    
    private String numcotizacion;    
    /**
     * The fields have no initializers, so their starting values come only from the constructors or
     * the Java defaults.
     */
    private Date fechacreacion;    
    private int idcliente;    
    private int idtipounidad;    
    private int modelo;    
    private int cambiocolor;    
    private String nombrecolor;    
    private double costocolor;    
    private int colorincluyeiva;    
    private double ivacolor;    
    private int colorfinanciado;    
    private int tipopago;    
    private double costounidad;    
    private double costoadecuaciones;    
    private double ivadecuaciones;    
    private double valorfacturacion;    
    private double ivaoperacion;    
    private double totaloperacion;    
    private double enganche;    
    private double totalafinanciar;    
    private int idplazo;    
    private String URLcotizacion;    
    private String URLsolicitud;    
    private int idpersonal;    
    private Date fechamod;    
    private Date horamod;    
    
    
}
