/*
 * Keeps an int idtipovalidacion with a nombre and a descripcion, plus the personnel id and the
 * fechamod and horamod Dates of its last change. nombre and descripcion read as empty strings when
 * null, and the Dates may be null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Maniobras_especiales_tipovalidaciones implements GenericModel {

    private int idtipovalidacion;
    private String nombre;
    private String descripcion;
    private int idpersonal;
    private java.util.Date fechamod;
    private java.util.Date horamod;

    public Maniobras_especiales_tipovalidaciones() {   }

    /**
     * Sets only the id after the default constructor runs. nombre and descripcion then read back
     * as "" until set.
     */
    public Maniobras_especiales_tipovalidaciones(int idtipovalidacion) {
        this();
        this.idtipovalidacion = idtipovalidacion;
    }

    public void setIdtipovalidacion(int idtipovalidacion) {
        this.idtipovalidacion = idtipovalidacion;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }

    public int getIdtipovalidacion() {
        return idtipovalidacion;
    }

    /**
     * Returns "" for a null nombre, so callers can call String methods on it without a null check.
     */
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

    public int getIdpersonal() {
        return idpersonal;
    }

    public java.util.Date getFechamod() {
        return fechamod;
    }

    public java.util.Date getHoramod() {
        return horamod;
    }


}
