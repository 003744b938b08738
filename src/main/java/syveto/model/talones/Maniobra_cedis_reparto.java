/*
 * Carries one Maniobra_cedis_reparto record as a mutable holder with a setter and a getter per
 * field. It matches the reacomodo model in shape but has two extra values, dias_reparto and
 * bono_reparto, and no tipo_maniobra. The setters store exactly what they are given. The getters
 * hand it back, except that a null String is read as "". The code implies no call order beyond
 * setting a field before reading it.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Maniobra_cedis_reparto implements GenericModel{

    /**
     * Own row identifier, set by the one-argument constructor or its setter; it is independent of
     * idmaniobras_especiales.
     */
    private long idmaniobra_cedis_reparto;
    private long idmaniobras_especiales;

    private String folio;
    private int estatus;

    private long idviaje;
    private String idoficinaviaje;
    private String noeconomico;
    private int idoperador;
    /**
     * dias_reparto is a plain int with no range check, so a negative or zero count is stored and
     * returned unchanged.
     */
    private int dias_reparto;
    /**
     * bono_reparto and importe_maniobra are separate doubles; neither is computed from the other
     * or from dias_reparto anywhere in this class.
     */
    private double bono_reparto;
    private String idVale;
    private double importe_maniobra;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    
    public Maniobra_cedis_reparto() {

    }

    /**
     * Chains to the no-argument constructor before assigning the id; numbers start at 0 and
     * references at null.
     */
    public Maniobra_cedis_reparto(long idmaniobra_cedis_reparto)
    {
        this();
        this.idmaniobra_cedis_reparto = idmaniobra_cedis_reparto;
    }

    public void setIdmaniobra_cedis_reparto(long idmaniobra_cedis_reparto) {
        this.idmaniobra_cedis_reparto = idmaniobra_cedis_reparto;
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

    public void setDias_reparto(int dias_reparto) {
        this.dias_reparto = dias_reparto;
    }

    public void setBono_reparto(double bono_reparto) {
        this.bono_reparto = bono_reparto;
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

    public long getIdmaniobra_cedis_reparto() {
        return idmaniobra_cedis_reparto;
    }

    public long getIdmaniobras_especiales() {
        return idmaniobras_especiales;
    }

    /**
     * Null is returned as "" so callers can use the result without a null check; an explicitly
     * empty folio reads back the same way.
     */
    public String getFolio() {
        if(folio == null)
            return "";
        return folio;
    }

    public int getEstatus() {
        return estatus;
    }

    public long getIdviaje() {
        return idviaje;
    }

    public String getIdoficinaviaje() {
        if(idoficinaviaje == null)
            return "";
        return idoficinaviaje;
    }

    public String getNoeconomico() {
        if(noeconomico == null)
            return "";
        return noeconomico;
    }

    public int getIdoperador() {
        return idoperador;
    }

    public int getDias_reparto() {
        return dias_reparto;
    }

    public double getBono_reparto() {
        return bono_reparto;
    }

    public String getIdVale() {
        if(idVale == null)
            return "";
        return idVale;
    }

    public double getImporte_maniobra() {
        return importe_maniobra;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Returns the held reference directly, null when unset; horamod below behaves the same.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
