/*
 * Holds one catalog entry for unit statuses: an int key, a name, a description, an int tipoestatus
 * and a modification audit trio. The setters store values as given. getNombre and getDescripcion
 * return "" for null, while the Date getters can return null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogoestatus_unidades implements GenericModel {

    private int idcatalogoestatus_unidades;
    private String nombre;
    private String descripcion;
    private int tipoestatus;
    /**
     * idpersonal is the only person field and sits beside fechamod and horamod. No creation audit
     * fields exist in this class.
     */
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Catalogoestatus_unidades() {
    }

    public Catalogoestatus_unidades(int idcatalogoestatus_unidades) {
        this();
        this.idcatalogoestatus_unidades = idcatalogoestatus_unidades;
    }

    public void setIdcatalogoestatus_unidades(int var) {
        this.idcatalogoestatus_unidades = var;
    }

    public void setNombre(String var) {
        this.nombre = var;
    }

    public void setDescripcion(String var) {
        this.descripcion = var;
    }

    public void setTipoestatus(int var) {
        // tipoestatus accepts any int. Nothing here limits it to a set of codes.
        this.tipoestatus = var;
    }

    public void setIdpersonal(int var) {
        this.idpersonal = var;
    }

    public void setFechamod(Date var) {
        this.fechamod = var;
    }

    public void setHoramod(Date var) {
        this.horamod = var;
    }

    public int getIdcatalogoestatus_unidades() {
        return this.idcatalogoestatus_unidades;
    }

    public String getNombre() {
        if (this.nombre == null) {
            return "";
        }
        return this.nombre;
    }

    public String getDescripcion() {
        if (this.descripcion == null) {
            return "";
        }
        return this.descripcion;
    }

    public int getTipoestatus() {
        return this.tipoestatus;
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

}
