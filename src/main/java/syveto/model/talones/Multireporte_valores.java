/*
 * Holds one row of reference values: an int id, a key, a reference text with its type, four dates
 * and a processing flag with its date. Everything moves through paired setters and getters with no
 * logic between fields; String getters return "" for null, while Date getters may return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Multireporte_valores implements GenericModel {
    
    public Multireporte_valores() {
    }

    /**
     * Chains to the no-arg constructor, then sets only the id; every other field stays null or 0.
     */
    public Multireporte_valores(int idmultireporte_valores) {
        this();
        this.idmultireporte_valores = idmultireporte_valores;
    }

    public void setIdmultireporte_valores(int idmultireporte_valores) {
        this.idmultireporte_valores = idmultireporte_valores;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setTiporeferencia(int tiporeferencia) {
        this.tiporeferencia = tiporeferencia;
    }

    /**
     * Keeps the caller's Date object, not a copy; the same holds for the other three reference
     * dates and fechaproceso.
     */
    public void setFechareferencia(Date fechareferencia) {
        this.fechareferencia = fechareferencia;
    }

    public void setFechareferencia1(Date fechareferencia1) {
        this.fechareferencia1 = fechareferencia1;
    }

    public void setFechareferencia2(Date fechareferencia2) {
        this.fechareferencia2 = fechareferencia2;
    }

    public void setFechareferencia3(Date fechareferencia3) {
        this.fechareferencia3 = fechareferencia3;
    }

    /**
     * Stored as an int, so any value is accepted; 0 is also what an unset object reports.
     */
    public void setProcesado(int procesado) {
        this.procesado = procesado;
    }

    public void setFechaproceso(Date fechaproceso) {
        this.fechaproceso = fechaproceso;
    }

    public int getIdmultireporte_valores() {
        return idmultireporte_valores;
    }

    public String getCla_talon() {
        if (cla_talon == null)
          return "";
        return cla_talon;
    }

    /**
     * Returns "" for a null reference, so null and empty cannot be told apart.
     */
    public String getReferencia() {
        if (referencia == null)
          return "";
        return referencia;
    }

    public int getTiporeferencia() {
        return tiporeferencia;
    }

    public Date getFechareferencia() {
        return fechareferencia;
    }

    public Date getFechareferencia1() {
        return fechareferencia1;
    }

    public Date getFechareferencia2() {
        return fechareferencia2;
    }

    public Date getFechareferencia3() {
        return fechareferencia3;
    }

    public int getProcesado() {
        return procesado;
    }

    public Date getFechaproceso() {
        return fechaproceso;
    }

    /**
     * The id is an int defaulting to 0 on objects built with the no-arg constructor.
     */
    private int idmultireporte_valores;
    private String cla_talon;
    private String referencia;
    private int tiporeferencia;
    private Date fechareferencia;
    private Date fechareferencia1;
    private Date fechareferencia2;
    private Date fechareferencia3;
    private int procesado;
    private Date fechaproceso;
}
