/*
 * Holds one abono record with talon, poliza, reference, office and account identifiers, several
 * descriptive strings, the abono importe, a fecha1 and hora1, the personnel id, and the imp_tal
 * and sal_tal amounts. No constructor is declared, so a record starts with zeros and nulls and is
 * filled field by field through setters. The getters hand values back unchanged, except the six
 * String getters, which turn null into an empty string.
 */
package syveto.model.contacastor;

import syveto.core.GenericModel;

import java.util.Date;

public class Abonos implements GenericModel {

    private long no_talon;
    private long idpoliza;
    private long cla_talon;
    private long referencia;
    private String idoficina;
    private String idcuenta;
    private int tip_dcto;
    private String unidad;
    private String remite;
    private double importe;
    private String tip_abo;
    private String ref_abo;
    private String obs_abono;
    private Date fecha1;
    private Date hora1;
    private int idpersonal;
    /**
     * imp_tal and sal_tal are stored separately from importe; nothing here derives one from
     * another, so setting importe leaves sal_tal exactly as it was.
     */
    private double imp_tal;
    private double sal_tal;

    public void setNo_talon(long no_talon) {
        this.no_talon = no_talon;
    }

    public void setIdpoliza(long idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setCla_talon(long cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setReferencia(long referencia) {
        this.referencia = referencia;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setTip_dcto(int tip_dcto) {
        this.tip_dcto = tip_dcto;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public void setRemite(String remite) {
        this.remite = remite;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setTip_abo(String tip_abo) {
        this.tip_abo = tip_abo;
    }

    public void setRef_abo(String ref_abo) {
        this.ref_abo = ref_abo;
    }

    public void setObs_abono(String obs_abono) {
        this.obs_abono = obs_abono;
    }

    public void setFecha1(Date fecha1) {
        this.fecha1 = fecha1;
    }

    public void setHora1(Date hora1) {
        this.hora1 = hora1;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setImp_tal(double imp_tal) {
        this.imp_tal = imp_tal;
    }

    public void setSal_tal(double sal_tal) {
        this.sal_tal = sal_tal;
    }

    public long getNo_talon() { return this.no_talon; }

    public long getIdpoliza() { return this.idpoliza; }

    public long getCla_talon() { return this.cla_talon; }

    public long getReferencia() { return this.referencia; }

    /**
     * Each String getter from here on returns an empty string for null, so callers can concatenate
     * or compare without a null check. An unset value and an explicitly empty one look the same.
     */
    public String getIdoficina() {
        if(this.idoficina == null) return "";
        return this.idoficina;
    }

    public String getIdcuenta() {
        if(this.idcuenta == null) return "";
        return this.idcuenta;
    }

    public int getTip_dcto() { return this.tip_dcto; }

    public String getUnidad() {
        if(this.unidad == null) return "";
        return this.unidad;
    }

    public String getRemite() {
        if(this.remite == null) return "";
        return this.remite;
    }

    public double getImporte() { return this.importe; }

    public String getTip_abo() {
        if(this.tip_abo == null) return "";
        return this.tip_abo;
    }

    public String getRef_abo() {
        if(this.ref_abo == null) return "";
        return this.ref_abo;
    }

    public String getObs_abono() {
        if(this.obs_abono == null) return "";
        return this.obs_abono;
    }

    /**
     * Unlike the String fields, fecha1 and hora1 return the very Date objects that were set, or
     * null if never set. A caller mutating a returned Date therefore alters this record.
     */
    public Date getFecha1() { return this.fecha1; }

    public Date getHora1() { return this.hora1; }

    public int getIdpersonal() { return this.idpersonal; }

    public double getImp_tal() { return this.imp_tal; }

    public double getSal_tal() { return this.sal_tal; }

}
