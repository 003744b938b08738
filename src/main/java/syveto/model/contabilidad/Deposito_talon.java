package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Mutable holder keyed by cla_talon, no_documento and idoficina together. no_depo is not part of
 * that key.
 */
public class Deposito_talon implements GenericModel {

    /**
     * No constructor takes no_depo, so it stays 0 until setNo_depo runs.
     */
    private long no_depo;
    /**
     * cla_talon is a String here, while Cuerpo_sesion_caja holds a field of the same name as a
     * long. "0123" here would become 123 there.
     */
    private String cla_talon;
    private long no_documento;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private String idoficina;

    /**
     * Constructs a Deposito_talon instance.
     */
    public Deposito_talon() {
    }

    /**
     * Constructs a Deposito_talon instance with initial CLA_TALON, NO_DOCUMENTO,
     * IDOFICINA.
     *
     * @param cla_talon the initial depositotalon's cla_talon, a String that is part
     * of the primary key.
     * @param no_documento the initial depositotalon's no_documento, a long that is
     * part of the primary key.
     * @param idoficina the initial depositotalon's idoficina, a String that is part
     * of the primary key.
     */
    public Deposito_talon(String cla_talon, long no_documento, String idoficina) {
        this();
        this.cla_talon = cla_talon;
        this.no_documento = no_documento;
        // After this constructor, idpersonal and no_depo stay 0 and fechamod and horamod stay
        // null.
        this.idoficina = idoficina;
    }

    /**
     * Sets the depositotalon's NO_DEPO field.
     *
     * @param no_depo the new no_depo value.
     */
    public void setNo_depo(long no_depo) {
        this.no_depo = no_depo;
    }

    /**
     * Sets the depositotalon's CLA_TALON field.
     *
     * @param cla_talon the new cla_talon value, a String that is part of the
     * primary key.
     */
    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    /**
     * Sets the depositotalon's NO_DOCUMENTO field.
     *
     * @param no_documento the new no_documento value, a long that is part of the
     * primary key.
     */
    public void setNo_documento(long no_documento) {
        this.no_documento = no_documento;
    }

    /**
     * Sets the depositotalon's IDPERSONAL field.
     *
     * @param idpersonal the new idpersonal value.
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Sets the depositotalon's FECHAMOD field.
     *
     * @param fechamod the new fechamod value.
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     * Sets the depositotalon's HORAMOD field.
     *
     * @param horamod the new horamod value.
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     * Sets the depositotalon's IDOFICINA field.
     *
     * @param idoficina the new idoficina value, a String that is part of the
     * primary key.
     */
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    /**
     * Returns the depositotalon's NO_DEPO field.
     *
     * @return a long with the depositotalon's no_depo.
     */
    public long getNo_depo() {
        return this.no_depo;
    }

    /**
     * Returns the depositotalon's CLA_TALON field.
     *
     * @return a String with the depositotalon's cla_talon.
     */
    public String getCla_talon() {
        // Null cla_talon and null idoficina both read back as "", so an unset key part looks like
        // an empty code.
        if (cla_talon == null) {
            return "";
        }
        return this.cla_talon;
    }

    /**
     * Returns the depositotalon's NO_DOCUMENTO field.
     *
     * @return a long with the depositotalon's no_documento.
     */
    public long getNo_documento() {
        return this.no_documento;
    }

    /**
     * Returns the depositotalon's IDPERSONAL field.
     *
     * @return an int with the depositotalon's idpersonal.
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }

    /**
     * Returns the depositotalon's FECHAMOD field.
     *
     * @return a Date with the depositotalon's fechamod.
     */
    public Date getFechamod() {
        // Returns null when unset and otherwise the stored Date itself. fechamod and horamod are
        // separate objects with no consistency check.
        return this.fechamod;
    }

    /**
     * Returns the depositotalon's HORAMOD field.
     *
     * @return a Date with the depositotalon's horamod.
     */
    public Date getHoramod() {
        return this.horamod;
    }

    /**
     * Returns the depositotalon's IDOFICINA field.
     *
     * @return a String with the depositotalon's idoficina.
     */
    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return this.idoficina;
    }
}
