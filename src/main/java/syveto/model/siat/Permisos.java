/*
 * Mutable bean implementing GenericModel with four int fields. The three-argument constructor
 * fills idpersonal, idsistema and opcion but leaves permiso at 0 until setPermiso is called, so a
 * freshly built instance reads permiso as 0.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

/**
 *  Permisos model entity.
 */
public class Permisos implements GenericModel {

    private int idpersonal;
    private int idsistema;
    private int opcion;
    private int permiso;
    
    public Permisos() {
    }

    public Permisos(int idpersonal, int idsistema, int opcion) {
        this();
        this.idpersonal = idpersonal;
        this.idsistema = idsistema;
        this.opcion = opcion;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdsistema(int idsistema) {
        this.idsistema = idsistema;
    }

    public void setOpcion(int opcion) {
        this.opcion = opcion;
    }

    /**
     * Accepts any int; the class gives permiso no meaning or range.
     */
    public void setPermiso(int permiso) {
        this.permiso = permiso;
    }
    

    
    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getIdsistema() {
        return this.idsistema;
    }

    public int getOpcion() {
        return this.opcion;
    }

    public int getPermiso() {
        return this.permiso;
    }
}
