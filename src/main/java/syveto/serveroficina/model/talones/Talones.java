/*
 * Mutable GenericModel holding a Talones record: five String fields, an int status and a double
 * maniobras, read and written through plain setters and getters. Every String getter returns ""
 * instead of null, so callers can compare or concatenate without null checks. The numeric fields
 * have no such substitution and simply keep their Java defaults until set.
 */
package syveto.serveroficina.model.talones;

import syveto.core.GenericModel;

public class Talones implements GenericModel{
    private String cla_talon;
    private String idoficina;
    private String tabla;
    /**
     * Defaults to 0 when never set.
     */
    private int status;
    private String remision;
    private String serie;
    /**
     * Defaults to 0.0 when never set.
     */
    private double maniobras;

    public Talones() {
    }

    /**
     * Sets only cla_talon and serie; the other Strings stay null and read back as "".
     */
    public Talones(String cla_talon, String serie) {
    	this();
        this.cla_talon = cla_talon;
        this.serie = serie;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRemision(String remision) {
        this.remision = remision;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setManiobras(double maniobras) {
        this.maniobras = maniobras;
    }

    /**
     * Returns "" for an unset value, as every String getter in this class does.
     */
    public String getCla_talon() {
        if(cla_talon==null)
            return "";
        return cla_talon;
    }

    public String getIdoficina() {
        if(idoficina==null)
            return "";
        return idoficina;
    }

    public String getTabla() {
        if(tabla==null)
            return "";
        return tabla;
    }

    public int getStatus() {
        return status;
    }

    public String getRemision() {
        if(remision==null)
            return "";
        return remision;
    }

    public String getSerie() {
        if(serie==null)
            return "";
        return serie;
    }

    public double getManiobras() {
        return maniobras;
    }
}
