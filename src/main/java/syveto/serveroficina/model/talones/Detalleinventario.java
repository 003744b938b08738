/*
 * Holds one detail row: a long iddetalleinventario, the parent idinventario and a cla_talon. It
 * also holds the int counts bultos, bultosauditados and bultoscapturados, the texts empaque,
 * que_contiene and observaciones, an idpersonal, and fechamod/horamod. Nothing here compares the
 * three counts; each is stored and returned on its own. String getters turn null into "".
 */
package syveto.serveroficina.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Detalleinventario implements GenericModel {

    /**
     * iddetalleinventario is the value the one-argument constructor takes, and it has the same
     * long type that Incidencia_detalleinventario carries. idinventario is a separate long, of the
     * type Inventario uses.
     */
    private long iddetalleinventario;
    private long idinventario;
    private String cla_talon;
    private int bultos;
    private String empaque;
    private String que_contiene;
    /**
     * These counts are separate from bultos; for example, bultos 10 with bultosauditados 8 and
     * bultoscapturados 12 is stored as given, with no check against bultos.
     */
    private int bultosauditados;
    private int bultoscapturados;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private String observaciones;

    public Detalleinventario() {
    }

    /**
     * Only the row id is set, so idinventario and all counts stay 0, the strings read as "", and
     * the dates are null.
     */
    public Detalleinventario(long iddetalleinventario) {
        this();
        this.iddetalleinventario = iddetalleinventario;
    }

    public void setIddetalleinventario(long iddetalleinventario) {
        this.iddetalleinventario = iddetalleinventario;
    }

    public void setIdinventario(long idinventario) {
        this.idinventario = idinventario;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setBultos(int bultos) {
        this.bultos = bultos;
    }

    public void setEmpaque(String empaque) {
        this.empaque = empaque;
    }

    public void setQue_contiene(String que_contiene) {
        this.que_contiene = que_contiene;
    }

    public void setBultosauditados(int bultosauditados) {
        this.bultosauditados = bultosauditados;
    }

    public void setBultoscapturados(int bultoscapturados) {
        this.bultoscapturados = bultoscapturados;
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

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public long getIddetalleinventario() {
        return iddetalleinventario;
    }

    public long getIdinventario() {
        return idinventario;
    }

    public String getCla_talon() {
        return ((cla_talon == null) ? "" : cla_talon);
    }

    public int getBultos() {
        return bultos;
    }

    public String getEmpaque() {
        return ((empaque == null) ? "" : empaque);
    }

    public String getQue_contiene() {
        return ((que_contiene == null) ? "" : que_contiene);
    }

    public int getBultosauditados() {
        return bultosauditados;
    }

    public int getBultoscapturados() {
        return bultoscapturados;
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

    public String getObservaciones() {
        return ((observaciones == null) ? "" : observaciones);
    }
}
