/*
 * Holds one record linking a document to an int idpermiso. It has its own int key, the document's
 * location as a String, an int idpersonal and one Date for the modification date and time. The
 * fields and accessors follow the same plan as Documentos_incidencias_operador, with idpermiso in
 * place of idavisounidad.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Documentos_permisos_operador implements GenericModel {

    private int iddocumento_permiso_operador;
    private int idpermiso;
    private String direccion_documento;
    private int idpersonal;
    private Date fecha_hora_mod;

    public Documentos_permisos_operador() {
    }

    /**
     * Sets the key after the no-arg constructor. idpermiso and idpersonal stay 0 until they are
     * set.
     */
    public Documentos_permisos_operador(int iddocumento_permiso_operador) {
        this();
        this.iddocumento_permiso_operador = iddocumento_permiso_operador;
    }

    public void setIddocumento_permiso_operador(int iddocumento_permiso_operador) {
        this.iddocumento_permiso_operador = iddocumento_permiso_operador;
    }

    public void setIdpermiso(int idpermiso) {
        this.idpermiso = idpermiso;
    }

    /**
     * The location is stored unchanged, and any String is accepted, including an empty one.
     */
    public void setDireccion_documento(String direccion_documento) {
        this.direccion_documento = direccion_documento;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha_hora_mod(Date fecha_hora_mod) {
        this.fecha_hora_mod = fecha_hora_mod;
    }

    public int getIddocumento_permiso_operador() {
        return iddocumento_permiso_operador;
    }

    public int getIdpermiso() {
        return idpermiso;
    }

    public String getDireccion_documento() {
        // A null location comes back as "".
        if(direccion_documento == null) return "";
        return direccion_documento;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFecha_hora_mod() {
        return fecha_hora_mod;
    }
}
