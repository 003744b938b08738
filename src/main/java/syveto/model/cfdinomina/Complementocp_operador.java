/*
 * Holds one operator entry: an idper_fac value, a cons_ccp number and three Strings set through
 * setters. Only idper_fac is set by the constructor, and cons_ccp stays 0 until setCons_ccp runs.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Complementocp_operador implements GenericModel{

    private String idper_fac;
    private int cons_ccp;
    private String rfcoperador;
    private String numlicencia;
    private String nombreoperador;

    public Complementocp_operador() {
    }

    public Complementocp_operador(String idper_fac) {
    this();
        this.idper_fac = idper_fac;
    }

    public void setIdper_fac(String idper_fac) {
        this.idper_fac = idper_fac;
    }

    public void setCons_ccp(int cons_ccp) {
        this.cons_ccp = cons_ccp;
    }

    public void setRfcoperador(String rfcoperador) {
        this.rfcoperador = rfcoperador;
    }

    public void setNumlicencia(String numlicencia) {
        this.numlicencia = numlicencia;
    }

    public void setNombreoperador(String nombreoperador) {
        this.nombreoperador = nombreoperador;
    }

    public String getIdper_fac() { if (idper_fac==null){ return ""; }
        return idper_fac;
    }

    public int getCons_ccp() {
        return cons_ccp;
    }

    /**
     * Like the other String getters here, this maps null to "" so callers can use the result
     * without a null check. The cost is that an unset value cannot be told from an empty one.
     */
    public String getRfcoperador() { if (rfcoperador==null){ return ""; }
        return rfcoperador;
    }

    public String getNumlicencia() { if (numlicencia==null){ return ""; }
        return numlicencia;
    }

    public String getNombreoperador() { if (nombreoperador==null){ return ""; }
        return nombreoperador;
    }

}
