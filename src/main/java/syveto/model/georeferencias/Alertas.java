/*
 * Holds one Alertas record as plain mutable fields behind the GenericModel interface, built either
 * empty or with only idalerta filled in. Every setter stores its argument without any check and
 * every getter hands the stored value back, with one exception: getNombre turns a null nombre into
 * the empty string.
 */
package syveto.model.georeferencias;

import syveto.core.GenericModel;

public class Alertas implements GenericModel{

    /**
     * The key is a long while the other ids are ints; until a setter is called, each numeric field
     * reads 0 and fechahoramod reads null.
     */
    private long idalerta;
    private int activo;
    private java.util.Date fechahoramod;
    private int idpersonal;
    private int idprioridadalerta;
    private int idtipoalerta;
    private int requiereatencion;
    private String nombre;
    private int tiempoactiva;

    public Alertas() {
    }

    /**
     * Fills in only the key; activo, the other ids, requiereatencion and tiempoactiva read 0 and
     * nombre stays null until their setters are called.
     */
    public Alertas(long idalerta) {
        this();
        this.idalerta = idalerta;
    }


    public void setIdalerta(long idalerta) {
        this.idalerta = idalerta;
    }

    public void setActivo(int activo) {
        this.activo = activo;
    }

    public void setFechahoramod(java.util.Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdprioridadalerta(int idprioridadalerta) {
        this.idprioridadalerta = idprioridadalerta;
    }

    public void setIdtipoalerta(int idtipoalerta) {
        this.idtipoalerta = idtipoalerta;
    }

    public void setRequiereatencion(int requiereatencion) {
        this.requiereatencion = requiereatencion;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setTiempoactiva(int tiempoactiva) {
        this.tiempoactiva = tiempoactiva;
    }

    public long getIdalerta() {
        return this.idalerta;
    }

    public int getActivo() {
        return this.activo;
    }

    public java.util.Date getFechahoramod() {
        return this.fechahoramod;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getIdprioridadalerta() {
        return this.idprioridadalerta;
    }

    public int getIdtipoalerta() {
        return this.idtipoalerta;
    }

    public int getRequiereatencion() {
        return this.requiereatencion;
    }

    /**
     * Callers can concatenate or compare the result without a null check, but a name set to "" and
     * a name never set both come back as "".
     */
    public String getNombre() {
        if ( this.nombre == null){
            return "";
        }else{
            return this.nombre;
        }
    }

    public int getTiempoactiva() {
        return this.tiempoactiva;
    }

}
