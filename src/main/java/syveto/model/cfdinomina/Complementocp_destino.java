/*
 * Holds one destination record as plain mutable state: idper_fac, cons_ccp and cons_domicilio,
 * which the three-argument constructor sets together, plus an int id, two names, a residence value
 * and an arrival Date, each set through its own setter. Nothing is validated or derived, so each
 * setter stores its argument and each getter reads it back. The String getters turn a null field
 * into "", the int getters give 0 and the Date getter gives null until set, so a caller cannot
 * tell an unset String from an empty one.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Complementocp_destino implements GenericModel{

    private String idper_fac;
    private int cons_ccp;
    private int cons_domicilio;
    private int iddestino;
    private String rfcdestinatario;
    private String nombredestinatario;
    private String residenciafiscal;
    private java.util.Date fechahorallegada;

    public Complementocp_destino() {
    }

    /**
     * Sets only the three values passed. For example, new Complementocp_destino("X", 1, 2) leaves
     * getIddestino() at 0, every String getter returning "" and getFechahorallegada() returning
     * null until their setters run.
     */
    public Complementocp_destino(String idper_fac, int cons_ccp, int cons_domicilio) {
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

    public void setIddestino(int iddestino) {
        this.iddestino = iddestino;
    }

    public void setRfcdestinatario(String rfcdestinatario) {
        this.rfcdestinatario = rfcdestinatario;
    }

    public void setNombredestinatario(String nombredestinatario) {
        this.nombredestinatario = nombredestinatario;
    }

    public void setResidenciafiscal(String residenciafiscal) {
        this.residenciafiscal = residenciafiscal;
    }

    public void setFechahorallegada(java.util.Date fechahorallegada) {
        this.fechahorallegada = fechahorallegada;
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

    public int getIddestino() {
        return iddestino;
    }

    public String getRfcdestinatario() {if (rfcdestinatario==null){ return ""; }
        return rfcdestinatario;
    }

    public String getNombredestinatario() {if (nombredestinatario==null){ return ""; }
        return nombredestinatario;
    }

    public String getResidenciafiscal() { if (residenciafiscal==null){ return ""; }
        return residenciafiscal;
    }

    public java.util.Date getFechahorallegada() {
        return fechahorallegada;
    }
}
