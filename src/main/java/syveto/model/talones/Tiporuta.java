/*
 * Holds one record as plain mutable state: an int id, a name, a status, a staff id, two Date
 * values and two more int fields, with direct getters and setters. Unset fields keep Java's
 * defaults of 0 or null, and only the name getter replaces null with "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tiporuta implements GenericModel{
    private int idtiporuta;
    private String nombre;
    private int tieneplazasadicionales;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    /**
     * Separate from idtiporuta: the constructor sets only the id, so this stays 0 until
     * setTiporuta is called.
     */
    private int tiporuta;

    public Tiporuta(){
		
    }
    public Tiporuta(int idtiporuta){
	this();
	this.idtiporuta=idtiporuta;
    }

    public void setIdtiporuta(int idtiporuta) {
        this.idtiporuta = idtiporuta;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setTieneplazasadicionales(int tieneplazasadicionales) {
        this.tieneplazasadicionales = tieneplazasadicionales;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    
    public void setTiporuta(int tiporuta) {
        this.tiporuta = tiporuta;
    }


    public int getIdtiporuta() {
        return this.idtiporuta;
    }

    public String getNombre() {
        // A missing name reads back as "" rather than null, as on a fresh new Tiporuta(3).
        if(nombre==null) return "";
        return this.nombre;
    }

    public int getTieneplazasadicionales() {
        return this.tieneplazasadicionales;
    }

    public int getEstatus() {
        return this.estatus;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }
    
    public int getTiporuta() {
        return tiporuta;
    }

    
}
