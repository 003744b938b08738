/*
 * Holds one condition entry keyed by idcondicion, with a nombre, a descripcion, separate
 * modification date and time fields, and the personnel id of the last change. It offers only
 * setters and getters; nombre and descripcion read as "" when unset, while dates read as null and
 * idpersonal as 0.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Se crea la clase Condiciones especiales para las funciones del catalogo de
 * Condiciones especiales de unidades.
 */
public class Condicionesespecialesunidades implements GenericModel {
    // ATRIBUTOS
    private int idcondicion;
    private String nombre;
    private String descripcion;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;

    public Condicionesespecialesunidades() {}

    /**
     * Fills only idcondicion, so a key object built this way has null text and dates and an
     * idpersonal of 0.
     */
    public Condicionesespecialesunidades(
            int idcondicion
    ) {
        this();
        this.idcondicion = idcondicion;
    }

    public void setIdcondicion(int idcondicion) {
        this.idcondicion = idcondicion;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public int getIdcondicion() {
        return idcondicion;
    }

    /**
     * Maps null to "", so an entry never given a name still returns a String.
     */
    public String getNombre() {
        if(this.nombre == null){
            return "";
        }
        return nombre;
    }

    public String getDescripcion() {
        if(this.descripcion == null){
            return "";
        }
        return descripcion;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }
}
