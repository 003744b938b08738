/*
 * Holds one record made of an int key, a name, an int idpersonal, a Date fechahoramod and an int
 * maximopermitido. Each is set and read through a plain pair of methods, and the name getter never
 * returns null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Clasificacion_sanciones implements GenericModel {

    private int idclasificacion_sancion;
    private String nombre;
    private int idpersonal;
    private Date fechahoramod;
    private int maximopermitido;

    public Clasificacion_sanciones() {
    }

    /**
     * Sets only the key after the no-arg constructor, so maximopermitido stays 0 until it is set.
     */
    public Clasificacion_sanciones(int idclasificacion_sancion) {
        this();
        this.idclasificacion_sancion = idclasificacion_sancion;
    }

    public void setIdclasificacion_sancion(int idclasificacion_sancion) {
        this.idclasificacion_sancion = idclasificacion_sancion;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechahoramod(Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    /**
     * Takes any int, including zero or negative values. This class never compares maximopermitido
     * with anything.
     */
    public void setMaximopermitido(int maximopermitido) {
        this.maximopermitido = maximopermitido;
    }

    public int getIdclasificacion_sancion() {
        return idclasificacion_sancion;
    }

    public String getNombre() {
        // A null name, whether unset or set explicitly, is returned as "".
        if(nombre == null) return "";
        return nombre;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechahoramod() {
        return fechahoramod;
    }

    public int getMaximopermitido() {
        return maximopermitido;
    }
}
