/*
 * Holds one record linking a document to an int idavisounidad. It has its own int key, the
 * document's location as a String, an int idpersonal and a single Date holding the modification
 * date and time. Getters return the stored values, except that the location getter turns null into
 * "".
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Documentos_incidencias_operador implements GenericModel {

    private int iddocumento_incidencias_operador;
    /**
     * A plain int reference. Nothing here checks that a matching record exists, and it reads 0
     * until it is set.
     */
    private int idavisounidad;
    private String direccion_documento;
    private int idpersonal;
    private Date fecha_hora_mod;

    public Documentos_incidencias_operador() {
    }

    /**
     * Runs the no-arg constructor and then sets the key. The linked id and idpersonal start at 0,
     * and fecha_hora_mod starts as null.
     */
    public Documentos_incidencias_operador(int iddocumento_incidencias_operador) {
        this();
        this.iddocumento_incidencias_operador = iddocumento_incidencias_operador;
    }

    public void setIddocumento_incidencias_operador(int iddocumento_incidencias_operador) {
        this.iddocumento_incidencias_operador = iddocumento_incidencias_operador;
    }

    public void setIdavisounidad(int idavisounidad) {
        this.idavisounidad = idavisounidad;
    }

    /**
     * Stores the String as given, with no check on its format or whether it is empty.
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

    public int getIddocumento_incidencias_operador() {
        return iddocumento_incidencias_operador;
    }

    public int getIdavisounidad() {
        return idavisounidad;
    }

    public String getDireccion_documento() {
        // Turns a null location into "", so callers never receive null.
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
