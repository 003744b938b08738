/*
 * Holds one pending entry keyed by a long idfacturaselectronicas and an int tipo, with a
 * rutaarchivo path string, fecha and hora Dates and an int estatus, all read and written through
 * plain accessors.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Pendientescertificado implements GenericModel{

    public Pendientescertificado()
    {
        // Constructor defecto
    }
    
    /**
     * Sets the two key fields only; new Pendientescertificado(42L, 1) leaves rutaarchivo reading
     * as "", estatus as 0 and both Dates as null.
     */
    public Pendientescertificado(long idfacturaselectronicas,int tipo)
    {
        this();
        this.idfacturaselectronicas=idfacturaselectronicas;
        this.tipo=tipo;
    }

    public void setIdfacturaselectronicas(long idfacturaselectronicas) {this.idfacturaselectronicas=idfacturaselectronicas;}
    public void setRutaarchivo(String rutaarchivo) {this.rutaarchivo=rutaarchivo;}
    public void setFecha(Date fecha) {this.fecha=fecha;}
    public void setHora(Date hora) {this.hora=hora;}
    public void setEstatus(int estatus) {this.estatus=estatus;}
    public void setTipo(int tipo) {this.tipo=tipo;}

    public long getIdfacturaselectronicas() {return idfacturaselectronicas;}
    /**
     * Only rutaarchivo gets the empty-string fallback; "" means unset or null, and the path is
     * never checked against the file system.
     */
    public String getRutaarchivo() {if(rutaarchivo==null) return "";return rutaarchivo;}
    public Date getFecha() {return fecha;}
    public Date getHora() {return hora;}
    public int getEstatus() {return estatus;}
    public int getTipo() {return tipo;}
    // Atributos
    private long idfacturaselectronicas;
    private String rutaarchivo;
    private Date fecha;
    private Date hora;
    private int estatus;
    private int tipo;
}
