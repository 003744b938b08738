/*
 * Keeps one record as a mutable bean that implements GenericModel and follows the same rules as
 * Maniobra_portuaria. Setters store values unchecked, String getters return an empty string for
 * null, numeric fields read as zero until set, and Date getters may return null. Besides the
 * idmaniobras_especiales value shared by name with the other models of this package, it holds
 * three independent double amounts and a group of *_siniestro fields. Those are a single date-time
 * Date, a city id and a place string. No method computes one amount from another, so every total
 * must be kept in step by the caller.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Maniobra_transbordo implements GenericModel {

    /**
     * Identifier of this record. It is 0 for an instance made with the no-argument constructor
     * until a setter or the one-argument constructor assigns it.
     */
    private long idmaniobra_transbordo;
    private long idmaniobras_especiales;
    private String folio;
    /**
     * folioregistro is a second String alongside folio. The two are stored and read independently,
     * and each reads back as "" when null.
     */
    private String folioregistro;
    private String cla_talon;
    private String idoficina;
    private String no_guia;
    private int hechapor;
    private int realizadaen;
    private int metodo_pago;
    private int estatus;
    private int estatus_sustitucion;
    private String idvale;
    private double importe_maniobra;
    /**
     * estibadores_externos is an int and importe_estibadores_externos a separate double. Changing
     * one does not update the other, so a caller that changes either must adjust the pair itself.
     */
    private int estibadores_externos;
    private double importe_estibadores_externos;
    private long idviaje;
    private String idoficinaviaje;
    private String noeconomico;
    private int idoperador;
    /**
     * No relation to importe_maniobra is enforced. For example, setting fletetotal_viaje to 1500.0
     * leaves importe_maniobra unchanged, at 0.0 if never set.
     */
    private double fletetotal_viaje;
    private String observaciones;
    private int idcatalogo_transbordos;
    private String noeconomico_apoyo;
    /**
     * A single Date for the siniestro moment, unlike fechamod and horamod, which split date and
     * time into two Date fields.
     */
    private java.util.Date fecha_hora_siniestro;
    private int idciudad_siniestro;
    private String lugar_siniestro;
    private int idpersonal;
    private java.util.Date fechamod;
    private java.util.Date horamod;

    /**
     * Leaves all fields at their Java defaults: zero for numbers and null for Strings and Dates.
     */
    public Maniobra_transbordo() {
    }

    /**
     * Delegates to the no-argument constructor first, then assigns only the id.
     */
    public Maniobra_transbordo(long idmaniobra_transbordo) {
        this();
        this.idmaniobra_transbordo = idmaniobra_transbordo;
    }

    public void setIdmaniobra_transbordo(long idmaniobra_transbordo) {
        this.idmaniobra_transbordo = idmaniobra_transbordo;
    }

    public void setIdmaniobras_especiales(long idmaniobras_especiales) {
        this.idmaniobras_especiales = idmaniobras_especiales;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setFolioregistro(String folioregistro) {
        this.folioregistro = folioregistro;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setNo_guia(String no_guia) {
        this.no_guia = no_guia;
    }

    public void setHechapor(int hechapor) {
        this.hechapor = hechapor;
    }

    public void setRealizadaen(int realizadaen) {
        this.realizadaen = realizadaen;
    }

    public void setMetodo_pago(int metodo_pago) {
        this.metodo_pago = metodo_pago;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setEstatus_sustitucion(int estatus_sustitucion) {
        this.estatus_sustitucion = estatus_sustitucion;
    }

    public void setIdvale(String idvale) {
        this.idvale = idvale;
    }

    public void setImporte_maniobra(double importe_maniobra) {
        this.importe_maniobra = importe_maniobra;
    }

    public void setEstibadores_externos(int estibadores_externos) {
        this.estibadores_externos = estibadores_externos;
    }

    public void setImporte_estibadores_externos(double importe_estibadores_externos) {
        this.importe_estibadores_externos = importe_estibadores_externos;
    }

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setFletetotal_viaje(double fletetotal_viaje) {
        this.fletetotal_viaje = fletetotal_viaje;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdcatalogo_transbordos(int idcatalogo_transbordos) {
        this.idcatalogo_transbordos = idcatalogo_transbordos;
    }

    public void setNoeconomico_apoyo(String noeconomico_apoyo) {
        this.noeconomico_apoyo = noeconomico_apoyo;
    }

    /**
     * Keeps the caller's Date object, not a copy. Changing that object afterwards changes what
     * getFecha_hora_siniestro returns.
     */
    public void setFecha_hora_siniestro(java.util.Date fecha_hora_siniestro) {
        this.fecha_hora_siniestro = fecha_hora_siniestro;
    }

    public void setIdciudad_siniestro(int idciudad_siniestro) {
        this.idciudad_siniestro = idciudad_siniestro;
    }

    public void setLugar_siniestro(String lugar_siniestro) {
        this.lugar_siniestro = lugar_siniestro;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }

    public long getIdmaniobra_transbordo() {
        return idmaniobra_transbordo;
    }

    public long getIdmaniobras_especiales() {
        return idmaniobras_especiales;
    }

    /**
     * Maps a null folio to "". An unset folio and an explicitly empty one therefore read the same,
     * and callers can compare the result with equals without a null check.
     */
    public String getFolio() {
        if (this.folio == null) {
            return "";
        }
        return folio;
    }

    public String getFolioregistro() {
        if (this.folioregistro == null) {
            return "";
        }
        return folioregistro;
    }

    public String getCla_talon() {
        if (this.cla_talon == null) {
            return "";
        }
        return cla_talon;
    }

    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public String getNo_guia() {
        if (this.no_guia == null) {
            return "";
        }
        return no_guia;
    }

    public int getHechapor() {
        return hechapor;
    }

    public int getRealizadaen() {
        return realizadaen;
    }

    public int getMetodo_pago() {
        return metodo_pago;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getEstatus_sustitucion() {
        return estatus_sustitucion;
    }

    public String getIdvale() {
        if (this.idvale == null) {
            return "";
        }
        return idvale;
    }

    public double getImporte_maniobra() {
        return importe_maniobra;
    }

    public int getEstibadores_externos() {
        return estibadores_externos;
    }

    public double getImporte_estibadores_externos() {
        return importe_estibadores_externos;
    }

    public long getIdviaje() {
        return idviaje;
    }

    public String getIdoficinaviaje() {
        if (this.idoficinaviaje == null) {
            return "";
        }
        return idoficinaviaje;
    }

    public String getNoeconomico() {
        if (this.noeconomico == null) {
            return "";
        }
        return noeconomico;
    }

    public int getIdoperador() {
        return idoperador;
    }

    public double getFletetotal_viaje() {
        return fletetotal_viaje;
    }

    public String getObservaciones() {
        if (this.observaciones == null) {
            return "";
        }
        return observaciones;
    }

    public int getIdcatalogo_transbordos() {
        return idcatalogo_transbordos;
    }

    /**
     * Uses the same null-to-empty rule, so an unset noeconomico_apoyo reads as "".
     */
    public String getNoeconomico_apoyo() {
        if (this.noeconomico_apoyo == null) {
            return "";
        }
        return noeconomico_apoyo;
    }

    /**
     * Returns null when never set, so callers must check before formatting or comparing it.
     */
    public java.util.Date getFecha_hora_siniestro() {
        return fecha_hora_siniestro;
    }

    public int getIdciudad_siniestro() {
        return idciudad_siniestro;
    }

    /**
     * Gives "" for an unset lugar_siniestro, even though idciudad_siniestro in the same group
     * reads as 0 when unset.
     */
    public String getLugar_siniestro() {
        if (this.lugar_siniestro == null) {
            return "";
        }
        return lugar_siniestro;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Returns the stored reference, or null if setFechamod was never called.
     */
    public java.util.Date getFechamod() {
        return fechamod;
    }

    public java.util.Date getHoramod() {
        return horamod;
    }
}
