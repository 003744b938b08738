/*
 * Holds one origin record with the same layout as Complementocp_destino: idper_fac, cons_ccp and
 * cons_domicilio set by the constructor, plus an int id, two Strings, a residence value and a
 * departure Date set by setters. Values are stored and returned without checks. The String getters
 * return "" for null, the int fields default to 0 and fechahorasalida stays null until set.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Complementocp_origen implements GenericModel{

    private String idper_fac;
    private int cons_ccp;
    private int cons_domicilio;
    private int idorigen;
    private String rfcremitente;
    private String nombreremitente;
    private String residenciafiscal;
    private java.util.Date fechahorasalida;

    public Complementocp_origen() {
    }


    /**
     * Sets three values only. For example, new Complementocp_origen("X", 1, 2) gives getIdorigen()
     * as 0, getRfcremitente() as "" and getFechahorasalida() as null.
     */
    public Complementocp_origen(String idper_fac, int cons_ccp, int cons_domicilio) {
    this();
        this.idper_fac = idper_fac;
        this.cons_ccp = cons_ccp;
        this.cons_domicilio = cons_domicilio;
    }

    public void setIdper_fac(String idper_fac) {
        this.idper_fac = idper_fac;
    }

    public void setCons_ccp(int cons_ccp) {
        this.cons_ccp = cons_ccp;
    }

    public void setCons_domicilio(int cons_domicilio) {
        this.cons_domicilio = cons_domicilio;
    }

    public void setIdorigen(int idorigen) {
        this.idorigen = idorigen;
    }

    public void setRfcremitente(String rfcremitente) {
        this.rfcremitente = rfcremitente;
    }

    public void setNombreremitente(String nombreremitente) {
        this.nombreremitente = nombreremitente;
    }

    public void setResidenciafiscal(String residenciafiscal) {
        this.residenciafiscal = residenciafiscal;
    }

    public void setFechahorasalida(java.util.Date fechahorasalida) {
        this.fechahorasalida = fechahorasalida;
    }

    public String getIdper_fac() { if (idper_fac==null){ return ""; }
        return idper_fac;
    }

    public int getCons_ccp() {
        return cons_ccp;
    }

    public int getCons_domicilio() {
        return cons_domicilio;
    }

    public int getIdorigen() {
        return idorigen;
    }

    public String getRfcremitente() { if (rfcremitente==null){ return ""; }
        return rfcremitente;
    }

    public String getNombreremitente() { if (nombreremitente==null){ return ""; }
        return nombreremitente;
    }

    public String getResidenciafiscal() { if (residenciafiscal==null){ return ""; }
        return residenciafiscal;
    }

    /**
     * Returns the stored Date reference itself, so a caller who changes that object also changes
     * this record's value.
     */
    public java.util.Date getFechahorasalida() {
        return fechahorasalida;
    }

}
