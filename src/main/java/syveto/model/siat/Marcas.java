/*
 * Holds one small record of plain values: an int idmarca set by the one-argument constructor or
 * its setter, a String nombre, int estatus and idpersonal, and two Date fields, fecha and hora,
 * each with a plain setter and getter. Only getNombre changes what it returns, mapping null to an
 * empty string; unset ints read 0 and unset Dates read null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Marcas implements GenericModel {
    
    private int idmarca;
    private String nombre;
    private int estatus;
    private int idpersonal;
    private Date fecha;
    private Date hora;

    public Marcas() {
    }

    public Marcas( int idmarca ) {
        this();
        this.idmarca = idmarca;
    }

    public void setIdmarca( int idmarca ) {
        this.idmarca = idmarca;
    }

    public void setNombre( String nombre ) {
        this.nombre = nombre;
    }

    public void setEstatus( int estatus ) {
        this.estatus = estatus;
    }

    public void setIdpersonal( int idpersonal ) {
        this.idpersonal = idpersonal;
    }

    public void setFecha( Date fecha ) {
        this.fecha = fecha;
    }

    public void setHora( Date hora ) {
        this.hora = hora;
    }

    public int getIdmarca() {
        return idmarca;
    }

    /**
     * Callers get a non-null String here, so length or comparison calls need no null check, but an
     * unset name cannot be detected as null.
     */
    public String getNombre() {
        if ( nombre == null )
            return "";
        return nombre;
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
