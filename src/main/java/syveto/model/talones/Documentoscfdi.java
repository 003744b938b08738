/*
 * Carries a document id, an XML text, foliosat, a date, a time and an int document type as a
 * mutable bean implementing GenericModel. It is filled by setters or the one-argument constructor.
 * Its String getters turn null into an empty string, so callers get no null text, but getFecha and
 * getHora return null while unset.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Documentoscfdi implements GenericModel {

    private String iddocumento;
    private String xml;
    private String foliosat;
    private Date fecha;
    private Date hora;
    private int tipodocumento;

    public Documentoscfdi() {
    }

    /**
     * Sets only iddocumento; xml and foliosat read back as "" and tipodocumento as 0 until their
     * setters run.
     */
    public Documentoscfdi(String iddocumento) {
        this();
        this.iddocumento = iddocumento;
    }

    public void setIddocumento(String iddocumento) {
        this.iddocumento = iddocumento;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public void setFoliosat(String foliosat) {
        this.foliosat = foliosat;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setTipodocumento(int tipodocumento) {
        this.tipodocumento = tipodocumento;
    }

    public String getIddocumento() {
        if (iddocumento == null) {
            return "";
        }
        return iddocumento;
    }

    public String getXml() {
        if (xml == null) {
            return "";
        }
        return xml;
    }

    public String getFoliosat() {
        if (foliosat == null) {
            return "";
        }
        return foliosat;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getTipodocumento() {
        return tipodocumento;
    }

}
