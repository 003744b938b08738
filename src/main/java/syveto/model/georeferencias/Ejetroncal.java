/*
 * Holds one Ejetroncal record: a long key, nombre and descripcion strings, and idpersonal,
 * fechahoramod and estatus. Tramo stores a value of the same long type in its own idejetroncal
 * field, and both string getters return "" in place of null.
 */
package syveto.model.georeferencias;

import syveto.core.GenericModel;

public class Ejetroncal implements GenericModel{
    private long idejetroncal;
    private String nombre;
    private String descripcion;
    private int idpersonal;
    private java.util.Date fechahoramod;
    private int estatus;

    public Ejetroncal() {
    }

    /**
     * Only the key is set; nombre and descripcion stay null inside the object, although their
     * getters report "".
     */
    public Ejetroncal(long idejetroncal) {
        this();
        this.idejetroncal = idejetroncal;
    }


    public void setIdejetroncal(long idejetroncal) {
        this.idejetroncal = idejetroncal;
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

    public void setFechahoramod(java.util.Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public long getIdejetroncal() {
        return this.idejetroncal;
    }

    public String getNombre() {
        if ( this.nombre == null){
            return "";
        }else{
            return this.nombre;
        }
    }

    /**
     * Like getNombre, this turns null into "", so an absent description cannot be told apart from
     * an empty one through this getter.
     */
    public String getDescripcion() {
        if ( this.descripcion == null){
            return "";
        }else{
            return this.descripcion;
        }
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public java.util.Date getFechahoramod() {
        return this.fechahoramod;
    }

    public int getEstatus() {
        return this.estatus;
    }
}
