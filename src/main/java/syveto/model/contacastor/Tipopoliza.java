/*
 * Holds idtipopol with its nombre, descripcion, idpersonal and the fechaalta and horaalta Dates as
 * plain fields with matching setters and getters, and does no validation. Unset ints read as 0 and
 * unset Dates as null, while getNombre and getDescripcion turn a null into "".
 */
package syveto.model.contacastor;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipopoliza implements GenericModel {

    private int idtipopol;
    private String nombre;
    private String descripcion;
    private int idpersonal;
    private Date fechaalta;
    private Date horaalta;

    public Tipopoliza() {
    }

    /**
     * Sets only idtipopol, so a model built with new Tipopoliza(5) reports 5, "" for both Strings,
     * 0 for idpersonal and null for both Dates.
     */
    public Tipopoliza(int idtipopol) {
        this();
        this.idtipopol = idtipopol;
    }

    public void setIdtipopol(int idtipopol) {
        this.idtipopol = idtipopol;
    }

    public void setNombre(String nombre){
        this.nombre = nombre;
    }

    public void setDescripcion(String descripcion){
        this.descripcion = descripcion;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechaalta(Date fechaalta){
        this.fechaalta = fechaalta;
    }

    public void setHoraalta(Date horaalta){
        this.horaalta = horaalta;
    }

    


    public int getIdtipopol() {
        return idtipopol;
    }

    public String getNombre() {
        if (this.nombre == null) {
            return "";
        }
        return nombre;
    }

    public String getDescripcion() {
        if (this.descripcion == null) {
            return "";
        }
        return descripcion;
    }

    public int getIdpersonal () {
        return idpersonal;
    }

    public Date getFechaalta() {
        return fechaalta;
    }
    
    public Date getHoraalta() {
        return horaalta;
    }

    
    
    
    
    
    
}
