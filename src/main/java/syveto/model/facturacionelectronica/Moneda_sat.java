/*
 * Holds a record with an int idmoneda, abreviacion and nombre strings, an int idpersonal, and
 * separate fecha and hora Date fields, each with its own getter and setter.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Moneda_sat implements GenericModel{

    public Moneda_sat()
    {
        // Constructor defecto
    }
    
    public Moneda_sat(int idmoneda)
    {
        this();
        this.idmoneda=idmoneda;
    }

    public void setIdmoneda(int idmoneda) {this.idmoneda=idmoneda;}
    public void setAbreviacion(String abreviacion) {this.abreviacion=abreviacion;}
    public void setNombre(String nombre) {this.nombre=nombre;}
    public void setIdpersonal(int idpersonal) {this.idpersonal=idpersonal;}
    /**
     * fecha and hora are kept as two separate Date references; nothing here combines them or
     * copies them.
     */
    public void setFecha(Date fecha) {this.fecha=fecha;}
    public void setHora(Date hora) {this.hora=hora;}

    public int getIdmoneda() {return idmoneda;}
    /**
     * String getters turn a null field into "", so callers can compare or concatenate without null
     * checks, while the Date getters have no fallback and return null.
     */
    public String getAbreviacion() {if(abreviacion==null) return "";return abreviacion;}
    public String getNombre() {if(nombre==null) return "";return nombre;}
    public int getIdpersonal() {return idpersonal;}
    public Date getFecha() {return fecha;}
    public Date getHora() {return hora;}
    // Atributos
    private int idmoneda;
    private String abreviacion;
    private String nombre;
    private int idpersonal;
    private Date fecha;
    private Date hora;
}
