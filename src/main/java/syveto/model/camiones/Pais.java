/*
 * Holds one pais row whose one-argument constructor sets idpais, while a2, a3, nombre, status and
 * the two dates keep their defaults until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Valor objeto de la tabla "pais" de la DB.
 */
public class Pais implements GenericModel {

    private int idpais;
    private String a2;
    private String a3;
    private String nombre;
    private int status;
    private Date fechamod;
    private Date horamod;

    public Pais() {
    }

    public Pais(int idpais) {
        this();
        this.idpais = idpais;
    }

    public void setIdpais(int idpais) {
        this.idpais = idpais;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public void setA3(String a3) {
        this.a3 = a3;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdpais() {
        return this.idpais;
    }

    public String getA2() {
        // a2, a3 and nombre all map null to "", so new Pais(1).getA2() returns "" rather than
        // null.
        return this.a2 == null ? "" : this.a2;
    }

    public String getA3() {
        return this.a3 == null ? "" : this.a3;
    }

    public String getNombre() {
        return this.nombre == null ? "" : this.nombre;
    }

    public int getStatus() {
        // status has no range check and reads 0 until setStatus runs.
        return this.status;
    }

    public Date getFechamod() {
        // fechamod and horamod are returned as stored and may be null.
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

}
