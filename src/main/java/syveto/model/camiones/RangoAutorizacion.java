package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Class: RangoAutorizacion
 */
public class RangoAutorizacion implements GenericModel {

    /**
     * idRangoAutorizacion
     */
    private long idRangoAutorizacion;
    
    /**
     * idRol
     */
    private long idRol;
    
    /**
     * valorMinimo
     */
    private double valorMinimo;
    
    /**
     * valorMaximo
     */
    private double valorMaximo;
    
    /**
     * automatico
     */
    private int automatico;
    
    /**
     * estatus
     */
    private int estatus;
    
    /**
     * fechaAlta
     */
    private Date fechaAlta;
    
    /**
     * horaAlta
     */
    private Date horaAlta;
    

    
    /**
     * RangoAutorizacion Constructor por defecto
     */
    public RangoAutorizacion() {
    }


    /**
     * RangoAutorizacion Constructor que recibe los valores del primary key
     */
    public RangoAutorizacion(long idRangoAutorizacion) {
        this();
        // Only the key is set. valorMinimo and valorMaximo both start at 0.0, and idRol at 0.
        this.idRangoAutorizacion = idRangoAutorizacion;
    }


    /**
     * Metodo que define la propiedad idRangoAutorizacion
     */
    public void setIdRangoAutorizacion(long idRangoAutorizacion) {
        this.idRangoAutorizacion = idRangoAutorizacion;
    }


    /**
     * Metodo que define la propiedad idRol
     */
    public void setIdRol(long idRol) {
        this.idRol = idRol;
    }


    /**
     * Metodo que define la propiedad valorMinimo
     */
    public void setValorMinimo(double valorMinimo) {
        // Neither bound setter compares the two values, so any pair is stored as given, even one
        // where the minimum exceeds the maximum.
        this.valorMinimo = valorMinimo;
    }


    /**
     * Metodo que define la propiedad valorMaximo
     */
    public void setValorMaximo(double valorMaximo) {
        // The bounds are doubles, so a comparison such as 0.1 + 0.2 <= 0.3 is false. Amounts right
        // at a limit may fall outside a range by a rounding error.
        this.valorMaximo = valorMaximo;
    }


    /**
     * Metodo que define la propiedad automatico
     */
    public void setAutomatico(int automatico) {
        // automatico is an int flag, and any value is stored without a check.
        this.automatico = automatico;
    }


    /**
     * Metodo que define la propiedad estatus
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }


    /**
     * Metodo que define la propiedad fechaAlta
     */
    public void setFechaAlta(Date fechaAlta) {
        // fechaAlta and horaAlta are separate Date fields, each stored as the reference given.
        this.fechaAlta = fechaAlta;
    }


    /**
     * Metodo que define la propiedad horaAlta
     */
    public void setHoraAlta(Date horaAlta) {
        this.horaAlta = horaAlta;
    }


    /**
     * Metodo que obtiene la propiedad idRangoAutorizacion
     */
    public long getIdRangoAutorizacion() {
        return this.idRangoAutorizacion;
    }


    /**
     * Metodo que obtiene la propiedad idRol
     */
    public long getIdRol() {
        return this.idRol;
    }


    /**
     * Metodo que obtiene la propiedad valorMinimo
     */
    public double getValorMinimo() {
        return this.valorMinimo;
    }


    /**
     * Metodo que obtiene la propiedad valorMaximo
     */
    public double getValorMaximo() {
        return this.valorMaximo;
    }


    /**
     * Metodo que obtiene la propiedad automatico
     */
    public int getAutomatico() {
        return this.automatico;
    }


    /**
     * Metodo que obtiene la propiedad estatus
     */
    public int getEstatus() {
        return this.estatus;
    }


    /**
     * Metodo que obtiene la propiedad fechaAlta
     */
    public Date getFechaAlta() {
        return this.fechaAlta;
    }


    /**
     * Metodo que obtiene la propiedad horaAlta
     */
    public Date getHoraAlta() {
        return this.horaAlta;
    }


}
