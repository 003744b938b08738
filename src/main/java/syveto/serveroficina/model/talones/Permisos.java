/*
 * Mutable GenericModel that pairs a personal id and a program id with an int permiso value,
 * exposed through plain setters and getters.
 */
package syveto.serveroficina.model.talones;

import syveto.core.GenericModel;

public class Permisos implements GenericModel{
    private int idpersonal;
    private int idprograma;
    private int permiso;

    public Permisos() {
    }

    /**
     * Sets both ids; permiso stays 0 until setPermiso is called.
     */
    public Permisos(int idpersonal, int idprograma) {
    	this();
        this.idpersonal = idpersonal;
        this.idprograma = idprograma;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdprograma(int idprograma) {
        this.idprograma = idprograma;
    }

    public void setPermiso(int permiso) {
        this.permiso = permiso;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getIdprograma() {
        return idprograma;
    }

    public int getPermiso() {
        return permiso;
    }
}
