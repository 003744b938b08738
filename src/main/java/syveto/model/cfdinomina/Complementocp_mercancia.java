/*
 * Holds one goods line as mutable fields: quantity, weight and value as doubles, several code and
 * description Strings, two modification Dates and two int counters, cons_ccp and cons_mercancia.
 * The seven-argument constructor fills the codes and counters a caller has at creation time, and
 * the descriptions, weight, value, packaging and Dates are left for setters. No field is computed
 * from another, so peso is not derived from cantidad and descripcion_unidad is not looked up from
 * claveunidadpeso. The String getters map null to "", the doubles default to 0.0 and the Dates
 * stay null until set.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Complementocp_mercancia implements GenericModel{

    private String idper_fac;
    private int cons_ccp;
    private double cantidad;
    private String claveunidadpeso;
    private String descripcion_unidad;
    private String claveprodservcp;
    private String descripcion_claveprod;
    private double peso;
    private String materialpeligroso;
    private String cvematerialpeligroso;
    private String tipoembalaje;
    private String descripcion_embalaje;
    private double valormercancia;
    /**
     * fechamod and horamod are separate Date fields that nothing here combines or keeps
     * consistent, so a caller that sets one must set the other itself.
     */
    private java.util.Date fechamod;
    private java.util.Date horamod;
    private int cons_mercancia;

    public Complementocp_mercancia() {
    }

    /**
     * The parameters are not in field order. cantidad is taken but peso and valormercancia are
     * not, and cvematerialpeligroso is taken while materialpeligroso is not. A record built here
     * therefore reads getPeso() as 0.0 and getMaterialpeligroso() as "" until those setters run.
     */
    public Complementocp_mercancia(String idper_fac, int cons_ccp, double cantidad, String claveunidadpeso, String
            claveprodservcp, String cvematerialpeligroso, int cons_mercancia) {
    this();
        this.idper_fac = idper_fac;
        this.cons_ccp = cons_ccp;
        this.cantidad = cantidad;
        this.claveunidadpeso = claveunidadpeso;
        this.claveprodservcp = claveprodservcp;
        this.cvematerialpeligroso = cvematerialpeligroso;
        this.cons_mercancia = cons_mercancia;
    }

    public void setIdper_fac(String idper_fac) {
        this.idper_fac = idper_fac;
    }

    public void setCons_ccp(int cons_ccp) {
        this.cons_ccp = cons_ccp;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public void setClaveunidadpeso(String claveunidadpeso) {
        this.claveunidadpeso = claveunidadpeso;
    }

    public void setDescripcion_unidad(String descripcion_unidad) {
        this.descripcion_unidad = descripcion_unidad;
    }

    public void setClaveprodservcp(String claveprodservcp) {
        this.claveprodservcp = claveprodservcp;
    }

    public void setDescripcion_claveprod(String descripcion_claveprod) {
        this.descripcion_claveprod = descripcion_claveprod;
    }

    public void setPeso(double peso) {
        this.peso = peso;
    }

    public void setMaterialpeligroso(String materialpeligroso) {
        this.materialpeligroso = materialpeligroso;
    }

    public void setCvematerialpeligroso(String cvematerialpeligroso) {
        this.cvematerialpeligroso = cvematerialpeligroso;
    }

    public void setTipoembalaje(String tipoembalaje) {
        this.tipoembalaje = tipoembalaje;
    }

    public void setDescripcion_embalaje(String descripcion_embalaje) {
        this.descripcion_embalaje = descripcion_embalaje;
    }

    public void setValormercancia(double valormercancia) {
        this.valormercancia = valormercancia;
    }

    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }

    public void setCons_mercancia(int cons_mercancia) {
        this.cons_mercancia = cons_mercancia;
    }

    public String getIdper_fac() { if (idper_fac==null){ return ""; }
        return idper_fac;
    }

    public int getCons_ccp() {
        return cons_ccp;
    }

    public double getCantidad() {
        return cantidad;
    }

    public String getClaveunidadpeso() { if (claveunidadpeso==null){ return ""; }
        return claveunidadpeso;
    }

    public String getDescripcion_unidad() { if (descripcion_unidad==null){ return ""; }
        return descripcion_unidad;
    }

    public String getClaveprodservcp() { if (claveprodservcp==null){ return ""; }
        return claveprodservcp;
    }

    public String getDescripcion_claveprod() { if (descripcion_claveprod==null){ return ""; }
        return descripcion_claveprod;
    }

    public double getPeso() {
        return peso;
    }

    public String getMaterialpeligroso() { if (materialpeligroso==null){ return ""; }
        return materialpeligroso;
    }

    public String getCvematerialpeligroso() { if (cvematerialpeligroso==null){ return ""; }
        return cvematerialpeligroso;
    }

    public String getTipoembalaje() { if (tipoembalaje==null){ return ""; }
        return tipoembalaje;
    }

    public String getDescripcion_embalaje() { if (descripcion_embalaje==null){ return ""; }
        return descripcion_embalaje;
    }

    /**
     * Returns the stored double as is, with no rounding or currency handling, and an unset value
     * reads as 0.0, the same as an explicit zero.
     */
    public double getValormercancia() {
        return valormercancia;
    }

    public java.util.Date getFechamod() {
        return fechamod;
    }

    /**
     * Returns the same Date reference that was stored, so changing that Date object afterwards
     * also changes what this getter reports.
     */
    public java.util.Date getHoramod() {
        return horamod;
    }

    public int getCons_mercancia() {
        return cons_mercancia;
    }
}
