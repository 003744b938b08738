/*
 * Holds one record pairing a source idcliente and idoficina with a destination idcliente_dest and
 * idoficina_dest, plus an imagen string, fechamod and horamod dates and an int estatus. Values go
 * in through the constructors or setters and come back out through the getters. No method checks
 * or transforms a value, except that each String getter turns null into "".
 */
package syveto.serveroficina.model.archivos;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_evidencias_clienteOfna implements GenericModel {

    private int idevidencias;
    private int idcliente;
    /**
     * Office ids are kept as String while client ids are int; an unset int reads as 0, and an
     * unset String reads as "" through its getter.
     */
    private String idoficina;
    private int idcliente_dest;
    private String idoficina_dest;
    private String imagen;
    private Date fechamod;
    private Date horamod;
    private int estatus;

    public Catalogo_evidencias_clienteOfna() {
    }

    /**
     * Sets only the five ids, so imagen reads as "", estatus as 0, and fechamod and horamod as
     * null until their setters run.
     */
    public Catalogo_evidencias_clienteOfna(int idevidencias, int idcliente, String idoficina,
                                           int idcliente_dest, String idoficina_dest) {
        this();
        this.idevidencias = idevidencias;
        this.idcliente = idcliente;
        this.idoficina = idoficina;
        this.idcliente_dest = idcliente_dest;
        this.idoficina_dest = idoficina_dest;
    }

    public void setIdevidencias(int idevidencias) {
        this.idevidencias = idevidencias;
    }

    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdcliente_dest(int idcliente_dest) {
        this.idcliente_dest = idcliente_dest;
    }

    public void setIdoficina_dest(String idoficina_dest) {
        this.idoficina_dest = idoficina_dest;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public int getIdevidencias() {
        return idevidencias;
    }

    public int getIdcliente() {
        return idcliente;
    }

    public String getIdoficina() {
        // Null becomes "", so callers cannot tell an unset office from an empty one; for example,
        // a new instance returns "" here.
        return ((idoficina == null) ? "" : idoficina);
    }

    public int getIdcliente_dest() {
        return idcliente_dest;
    }

    public String getIdoficina_dest() {
        return ((idoficina_dest == null) ? "" : idoficina_dest);
    }

    public String getImagen() {
        return ((imagen == null) ? "" : imagen);
    }

    public Date getFechamod() {
        // Returns the stored Date object itself, so changing it also changes this record; returns
        // null if it was never set.
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getEstatus() {
        return estatus;
    }
}
