package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Mutable holder keyed by no_rel, idoficina and no_talon together. remite, importe and fecha keep
 * their Java defaults until set.
 */
public class Datrelcob implements GenericModel {

    private long no_rel;
    private String idoficina;
    private long no_talon;
    private String remite;
    private double importe;
    private Date fecha;

    /**
     * Constructs a Datrelcob instance.
     */
    public Datrelcob() {
    }

    /**
     * Constructs a Datrelcob instance with initial NO_REL, IDOFICINA, NO_TALON.
     * @param no_rel the initial datrelcob's no_rel, a long that is part of the primary key.
     * @param idoficina the initial datrelcob's idoficina, a String that is part of the primary key.
     * @param no_talon the initial datrelcob's no_talon, a long that is part of the primary key.
     */
    public Datrelcob(long no_rel, String idoficina, long no_talon) {
        this();
        this.no_rel = no_rel;
        this.idoficina = idoficina;
        // After this constructor, remite stays null, importe stays 0.0 and fecha stays null.
        this.no_talon = no_talon;
    }

    /**
     * Sets the datrelcob's NO_REL field.
     * @param no_rel the new no_rel value, a long that is part of the primary key.
     */
    public void setNo_rel(long no_rel) {
        this.no_rel = no_rel;
    }

    /**
     * Sets the datrelcob's IDOFICINA field.
     * @param idoficina the new idoficina value, a String that is part of the primary key.
     */
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    /**
     * Sets the datrelcob's NO_TALON field.
     * @param no_talon the new no_talon value, a long that is part of the primary key.
     */
    public void setNo_talon(long no_talon) {
        this.no_talon = no_talon;
    }

    /**
     * Sets the datrelcob's REMITE field.
     * @param remite the new remite value.
     */
    public void setRemite(String remite) {
        this.remite = remite;
    }

    /**
     * Sets the datrelcob's IMPORTE field.
     * @param importe the new importe value.
     */
    public void setImporte(double importe) {
        this.importe = importe;
    }

    /**
     * Sets the datrelcob's FECHA field.
     * @param fecha the new fecha value.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    
    /**
     * Returns the datrelcob's NO_REL field.
     * @return a long with the datrelcob's no_rel.
     */
    public long getNo_rel() {
        return this.no_rel;
    }

    /**
     * Returns the datrelcob's IDOFICINA field.
     * @return a String with the datrelcob's idoficina.
     */
    public String getIdoficina() {
        // Null idoficina and null remite both read back as "", never null.
        if (idoficina == null){
            return "";
        }
        return this.idoficina;
    }

    /**
     * Returns the datrelcob's NO_TALON field.
     * @return a long with the datrelcob's no_talon.
     */
    public long getNo_talon() {
        return this.no_talon;
    }

    /**
     * Returns the datrelcob's REMITE field.
     * @return a String with the datrelcob's remite.
     */
    public String getRemite() {
        if (remite == null){
            return "";
        }
        return this.remite;
    }

    /**
     * Returns the datrelcob's IMPORTE field.
     * @return a double with the datrelcob's importe.
     */
    public double getImporte() {
        // importe is a binary double: 0.1 + 0.2 yields 0.30000000000000004, so repeated sums may
        // drift from the decimal total.
        return this.importe;
    }

    /**
     * Returns the datrelcob's FECHA field.
     * @return a Date with the datrelcob's fecha.
     */
    public Date getFecha() {
        // Returns null when unset and otherwise the stored Date itself, so a caller that modifies
        // it alters this record.
        return this.fecha;
    }

}
