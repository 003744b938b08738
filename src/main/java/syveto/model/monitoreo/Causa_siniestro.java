/*
 * Holds one record as plain values in private fields: an int key, a name, and ints for idpersonal
 * and estatus, plus one Date fechahoramod. Each field has one setter and one getter and no other
 * logic, and nothing is checked on the way in.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Causa_siniestro implements GenericModel {

    private int idcausa_siniestro;
    private String nombre;
    private int idpersonal;
    private int estatus;
    private Date fechahoramod;

    public Causa_siniestro() {
    }

    /**
     * Runs the no-arg constructor first, then sets the key. For example, new Causa_siniestro(5)
     * has key 5, idpersonal and estatus 0, fechahoramod null, and getNombre() returns "".
     */
    public Causa_siniestro(int idcausa_siniestro) {
        this();
        this.idcausa_siniestro = idcausa_siniestro;
    }

    public void setIdcausa_siniestro(int idcausa_siniestro) {
        this.idcausa_siniestro = idcausa_siniestro;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechahoramod(Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public int getIdcausa_siniestro() {
        return idcausa_siniestro;
    }

    public String getNombre() {
        // A name that was never set, or was set to null, comes back as the empty string, so
        // callers never get null from this getter.
        if(nombre == null) return "";
        return nombre;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechahoramod() {
        return fechahoramod;
    }
}
