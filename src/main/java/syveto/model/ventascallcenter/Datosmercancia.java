/*
 * Holds one mercancia line of a folio: tipomercancia, empaque, cantidadmercancia, the largo, alto
 * and ancho dimensions, volumen, peso and valormercancia. Every value is stored as set, and no
 * dimension, volume or value is computed here. tipomercancia and empaque read back as "" when
 * null.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

public class Datosmercancia implements GenericModel
{
    /**
     * detalledemercancia is the record's own id and the only field the one-argument constructor
     * sets.
     */
    private int detalledemercancia;   
    private int idfolio;   
    private String tipomercancia;   
    /**
     * volumen is stored on its own; nothing here derives it from largo, alto and ancho, so setting
     * the dimensions leaves volumen unchanged.
     */
    private double volumen;   
    private double largo;   
    private double alto;   
    private double ancho;   
    /**
     * valormercancia and peso are doubles, so they carry binary floating-point rounding: a sum
     * such as 0.1 + 0.2 is stored and read back as 0.30000000000000004.
     */
    private double valormercancia;   
    /**
     * cantidadmercancia is an int count; zero and negative values are accepted.
     */
    private int cantidadmercancia;   
    private double peso;   
    private String empaque;   

    public Datosmercancia()
    {
    }

    public Datosmercancia(int detalledemercancia)
    {
        this();
        this.detalledemercancia = detalledemercancia;
    }    

    public void setDetalledemercancia(int detalledemercancia)
    {
        this.detalledemercancia = detalledemercancia;
    }

    public void setIdfolio(int idfolio)
    {
        this.idfolio = idfolio;
    }

    public void setTipomercancia(String tipomercancia)
    {
        this.tipomercancia = tipomercancia;
    }

    public void setVolumen(double volumen)
    {
        this.volumen = volumen;
    }

    public void setLargo(double largo)
    {
        this.largo = largo;
    }

    public void setAlto(double alto)
    {
        this.alto = alto;
    }

    public void setAncho(double ancho)
    {
        this.ancho = ancho;
    }

    public void setValormercancia(double valormercancia)
    {
        this.valormercancia = valormercancia;
    }

    public void setCantidadmercancia(int cantidadmercancia)
    {
        this.cantidadmercancia = cantidadmercancia;
    }

    public void setPeso(double peso)
    {
        this.peso = peso;
    }

    public void setEmpaque(String empaque)
    {
        this.empaque = empaque;
    }

    public int getDetalledemercancia()
    {
        return detalledemercancia;
    }

    public int getIdfolio()
    {
        return idfolio;
    }

    public String getTipomercancia()
    {
        if (tipomercancia == null)
            return "";
        else        
            return tipomercancia;
    }

    public double getVolumen()
    {
        return volumen;
    }

    public double getLargo()
    {
        return largo;
    }

    public double getAlto()
    {
        return alto;
    }

    public double getAncho()
    {
        return ancho;
    }

    public double getValormercancia()
    {
        return valormercancia;
    }

    public int getCantidadmercancia()
    {
        return cantidadmercancia;
    }

    public double getPeso()
    {
        return peso;
    }

    public String getEmpaque()
    {
        if (empaque == null)
            return "";
        else        
            return empaque;
    }
}
