/*
 * Holds one record keyed by a text identifier and an integer sequence. It carries an XML string, a
 * folio string, two Date values and an integer type. Callers fill it through the two-key
 * constructor or the setters, and read it back through getters. Only the getters for the key
 * string and the folio map null to an empty string, so every other field comes back exactly as
 * stored.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para el acceso y almacenamiento de datos de
 * <code>Complementocp_xml</code>
 *
 */
public class Complementocp_xml implements GenericModel {

    private String cla_talon;
    private int cons_ccp;

    private String xml;
    private String foliosat;
    private Date fecha;
    private Date hora;
    private int tipodocumento;

    /**
     * Constructor por defecto
     */
    public Complementocp_xml() {
    }

    /**
     * Constructor con los campos de identificación
     *
     * @param cla_talon
     * @param cons_ccp
     */
    public Complementocp_xml(String cla_talon, int cons_ccp) {
        // Delegates to the empty constructor, so every non-key field stays at its Java default:
        // null for the Strings and Dates, and 0 for tipodocumento.
        this();
        this.cla_talon = cla_talon;
        this.cons_ccp = cons_ccp;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setCons_ccp(int cons_ccp) {
        this.cons_ccp = cons_ccp;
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

    public String getCla_talon() {
        if (cla_talon == null)
            return "";
        return cla_talon;
    }

    public int getCons_ccp() {
        return cons_ccp;
    }

    public String getXml() {
        return xml;
    }

    public String getFoliosat() {
        if (foliosat == null)
            return "";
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
