/*
 * Represents one maniobra_cedis_cargadescarga record as a mutable bean implementing GenericModel,
 * keyed by the long passed to its one-argument constructor. Setters store each value without
 * validation. Getters return values unchanged, except the getters for folio, idoficinaviaje,
 * noeconomico and idVale, which return "" for null. The record points to other entities only
 * through the ids it holds, and nothing here loads or checks them.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa la entidad maniobra_cedis_cargadescarga.
 */
public class Maniobra_cedis_cargadescarga implements GenericModel {

    /**
     * This field and idmaniobras_especiales are long, so the constructor, setters and getters
     * carry them without narrowing to int.
     */
    private long idmaniobra_cedis_cargadescarga;
    private long idmaniobras_especiales;
    private String folio;
    private int estatus;
    private int tipo_maniobra;
    private long idviaje;
    private String idoficinaviaje;
    private String noeconomico;
    private int idoperador;
    private String idVale;
    /**
     * importe_maniobra is a double, so a fractional amount such as 0.1 is held as its nearest
     * binary value rather than exactly.
     */
    private double importe_maniobra;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Maniobra_cedis_cargadescarga() {
    }

    /**
     * Sets only the key: folio, idoficinaviaje, noeconomico, idVale, fechamod and horamod stay
     * null, and every numeric field stays 0 until set.
     */
    public Maniobra_cedis_cargadescarga(long idmaniobra_cedis_cargadescarga) {
        this();
        this.idmaniobra_cedis_cargadescarga = idmaniobra_cedis_cargadescarga;
    }

    public void setIdmaniobra_cedis_cargadescarga(long idmaniobra_cedis_cargadescarga) {
        this.idmaniobra_cedis_cargadescarga = idmaniobra_cedis_cargadescarga;
    }
    public void setIdmaniobras_especiales(long idmaniobras_especiales) {
        this.idmaniobras_especiales = idmaniobras_especiales;
    }
    public void setFolio(String folio) {
        this.folio = folio;
    }
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    public void setTipo_maniobra(int tipo_maniobra) {
        this.tipo_maniobra = tipo_maniobra;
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
    public void setIdVale(String idVale) {
        this.idVale = idVale;
    }
    public void setImporte_maniobra(double importe_maniobra) {
        this.importe_maniobra = importe_maniobra;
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

    public long getIdmaniobra_cedis_cargadescarga() {
        return idmaniobra_cedis_cargadescarga;
    }
    public long getIdmaniobras_especiales() {
        return idmaniobras_especiales;
    }
    public String getFolio() {
        if (folio == null) {
            return "";
        }
        return this.folio;
    }
    public int getEstatus() {
        return estatus;
    }
    public int getTipo_maniobra() {
        return tipo_maniobra;
    }
    public long getIdviaje() {
        return idviaje;
    }
    public String getIdoficinaviaje() {
        if (idoficinaviaje == null) {
            return "";
        }
        return this.idoficinaviaje;
    }
    public String getNoeconomico() {
        if (noeconomico == null) {
            return "";
        }
        return this.noeconomico;
    }
    public int getIdoperador() {
        return idoperador;
    }
    /**
     * Returns "" for an idVale that was never set, so callers cannot tell that case from one where
     * idVale was set to "".
     */
    public String getIdVale() {
        if (idVale == null) {
            return "";
        }
        return this.idVale;
    }
    public double getImporte_maniobra() {
        return importe_maniobra;
    }
    public int getIdpersonal() {
        return idpersonal;
    }
    /**
     * getFechamod and getHoramod return the stored Date objects themselves, so changing either one
     * through the returned reference changes this record.
     */
    public Date getFechamod() {
        return fechamod;
    }
    public Date getHoramod() {
        return horamod;
    }
}
