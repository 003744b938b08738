/*
 * Mutable bean implementing GenericModel with thirteen fields, each with one setter that stores it
 * and one getter that returns it. Every field except fecha and hora is an int, so those getters
 * return 0 for anything never set, and the two Date getters return null in that case. The class
 * relates neither kmini to kmfin nor periodo to periodo2, so callers must keep any ordering
 * between them.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 *  Paqservicios model entity.
 */
public class Paqservicios implements GenericModel {

    private int id;
    private int id_tipo_unid;
    private int paquete;
    /**
     * kmini and kmfin are plain ints, and nothing checks that kmini is no greater than kmfin.
     */
    private int kmini;
    private int kmfin;
    private int periodo;
    private int estatus;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    private int periodo2;
    /**
     * hora1 and hora2 are ints, unlike the Date field hora, and this class does not link them to
     * it.
     */
    private int hora1;
    private int hora2;

    public Paqservicios() {
    }

    public Paqservicios(int id) {
        this();
        this.id = id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_tipo_unid(int id_tipo_unid) {
        this.id_tipo_unid = id_tipo_unid;
    }

    public void setPaquete(int paquete) {
        this.paquete = paquete;
    }

    public void setKmini(int kmini) {
        this.kmini = kmini;
    }

    public void setKmfin(int kmfin) {
        this.kmfin = kmfin;
    }

    public void setPeriodo(int periodo) {
        this.periodo = periodo;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setPeriodo2(int periodo2) {
        this.periodo2 = periodo2;
    }

    public void setHora1(int hora1) {
        this.hora1 = hora1;
    }

    public void setHora2(int hora2) {
        this.hora2 = hora2;
    }
    
    
    
    public int getId() {
        return this.id;
    }

    public int getId_tipo_unid() {
        return this.id_tipo_unid;
    }

    public int getPaquete() {
        return this.paquete;
    }

    public int getKmini() {
        return this.kmini;
    }

    public int getKmfin() {
        return this.kmfin;
    }

    public int getPeriodo() {
        return this.periodo;
    }

    public int getEstatus() {
        return this.estatus;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public Date getFecha() {
        return this.fecha;
    }

    public Date getHora() {
        return this.hora;
    }

    public int getPeriodo2() {
        return this.periodo2;
    }

    public int getHora1() {
        return this.hora1;
    }

    public int getHora2() {
        return this.hora2;
    }
    
    
}
