/*
 * Holds one Tramo record: a long key, an idejetroncal of the same type as Ejetroncal's key, a
 * nombre, two geocerca ids (idgeocercaorigen and idgeocercadestino), and idpersonal, fechahoramod
 * and estatus. Puntotramo, Tramogeocerca, Tramoruta and Cambiodestinotramo each have an idtramo
 * field of the same long type.
 */
package syveto.model.georeferencias;

import syveto.core.GenericModel;

public class Tramo implements GenericModel{

    private long idtramo;
    private long idejetroncal;
    private String nombre;
    /**
     * Nothing checks that origin and destination are set or that they differ; each reads 0 until
     * assigned.
     */
    private long idgeocercaorigen;
    private long idgeocercadestino;
    private java.util.Date fechahoramod;
    private int idpersonal;
    private int estatus;

    public Tramo() {
    }

    /**
     * Only idtramo is filled in; idejetroncal and both geocerca ids stay 0 until set.
     */
    public Tramo(long idtramo) {
        this();
        this.idtramo = idtramo;
    }


    public void setIdtramo(long idtramo) {
        this.idtramo = idtramo;
    }

    public void setIdejetroncal(long idejetroncal) {
        this.idejetroncal = idejetroncal;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setIdgeocercaorigen(long idgeocercaorigen) {
        this.idgeocercaorigen = idgeocercaorigen;
    }

    public void setIdgeocercadestino(long idgeocercadestino) {
        this.idgeocercadestino = idgeocercadestino;
    }

    public void setFechahoramod(java.util.Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public long getIdtramo() {
        return this.idtramo;
    }

    public long getIdejetroncal() {
        return this.idejetroncal;
    }

    /**
     * A null nombre comes back as "", which is the only null masking in this class.
     */
    public String getNombre() {
        if ( this.nombre == null){
            return "";
        }else{
            return this.nombre;
        }
    }

    public long getIdgeocercaorigen() {
        return this.idgeocercaorigen;
    }

    public long getIdgeocercadestino() {
        return this.idgeocercadestino;
    }

    public java.util.Date getFechahoramod() {
        return this.fechahoramod;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getEstatus() {
        return this.estatus;
    }

}
