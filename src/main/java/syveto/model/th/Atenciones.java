/*
 * Mutable data holder keyed by idatencion, with a setter and getter for each field and no
 * validation. The two String getters substitute an empty string for null. The Date and int getters
 * return the stored value, or its default of null or 0, unchanged.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Atenciones  implements GenericModel {

    private int idatencion;
    private String nombre;
    private String observaciones;
    private int estatus;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    public Atenciones() {
    }

/**
 * Chains to the no-arg constructor and sets only the key, leaving the other fields at their
 * defaults.
 */
public Atenciones(int idatencion) {
  this();
  this.idatencion = idatencion;
}

    public void setIdatencion(int idatencion) {
        this.idatencion = idatencion;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public int getIdatencion() {
        return idatencion;
    }

    /**
     * getNombre and getObservaciones never return null; a name stored as null reads back as "".
     */
    public String getNombre() {
        if(nombre == null)
            return "";
        return nombre;
    }

    public String getObservaciones() {
        if(observaciones == null)
            return "";
        return observaciones;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }
}
