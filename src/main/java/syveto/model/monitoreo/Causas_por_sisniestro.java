/*
 * Holds one link record: its own int key, two other int ids (idsiniestro and id_causa_siniestro),
 * an int idpersonal, and two separate Date fields for the modification date and time. Values are
 * stored and returned as given. None of the fields is a String, so no getter here turns null into
 * "".
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Causas_por_sisniestro implements GenericModel {

    private int id_causas_por_sisniestro;
    private int idsiniestro;
    private int id_causa_siniestro;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Causas_por_sisniestro() {
    }

    /**
     * Chains to the no-arg constructor and then stores only the key. The two linked ids and
     * idpersonal start at 0 and both Date fields start as null until their setters are called.
     */
    public Causas_por_sisniestro(int id_causas_por_sisniestro) {
        this();
        this.id_causas_por_sisniestro = id_causas_por_sisniestro;
    }

    public void setId_causas_por_sisniestro(int id_causas_por_sisniestro) {
        this.id_causas_por_sisniestro = id_causas_por_sisniestro;
    }

    public void setIdsiniestro(int idsiniestro) {
        this.idsiniestro = idsiniestro;
    }

    public void setId_causa_siniestro(int id_causa_siniestro) {
        this.id_causa_siniestro = id_causa_siniestro;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     * The time is kept in its own Date, apart from fechamod. Nothing in this class joins the two
     * or checks that they match.
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getId_causas_por_sisniestro() {
        return id_causas_por_sisniestro;
    }

    public int getIdsiniestro() {
        return idsiniestro;
    }

    public int getId_causa_siniestro() {
        return id_causa_siniestro;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
