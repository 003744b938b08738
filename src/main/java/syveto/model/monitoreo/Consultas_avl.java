/*
 * Holds one record with an int id, an int idpersonal, a Date fecha, a String Modulo and an int
 * idunidad, each with a plain getter and setter.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Consultas_avl implements GenericModel {

    private int id;
    private int idpersonal;
    private Date fecha;
    private String Modulo;
    private int idunidad;

    public Consultas_avl() {
    }

    /**
     * Chains to the no-arg constructor and then sets id. The other ints start at 0, and fecha
     * starts as null.
     */
    public Consultas_avl(int id) {
        this();
        this.id = id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setModulo(String Modulo) {
        this.Modulo = Modulo;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public int getId() {
        return id;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFecha() {
        return fecha;
    }

    public String getModulo() {
        // Returns "" in place of null, so callers can use the result without a null check.
        if(Modulo == null) return "";
        return Modulo;
    }

    public int getIdunidad() {
        return idunidad;
    }
}
