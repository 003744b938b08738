/*
 * Holds one entry of three Strings (subtiporem, descripcion and placa) for an idper_fac value and
 * a cons_ccp number. Only idper_fac is set by the constructor, and every value is stored exactly
 * as given.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Complementocp_remolque implements GenericModel{

    private String idper_fac;
    private int cons_ccp;
    private String subtiporem;
    private String descripcion;
    private String placa;

    public Complementocp_remolque() {
    }

    public Complementocp_remolque(String idper_fac) {
    this();
        this.idper_fac = idper_fac;
    }

    public void setIdper_fac(String idper_fac) {
        this.idper_fac = idper_fac;
    }

    public void setCons_ccp(int cons_ccp) {
        this.cons_ccp = cons_ccp;
    }

    public void setSubtiporem(String subtiporem) {
        this.subtiporem = subtiporem;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getIdper_fac() { if (idper_fac==null){ return ""; }
        return idper_fac;
    }

    public int getCons_ccp() {
        return cons_ccp;
    }

    /**
     * Returns "" when unset, as do getDescripcion, getPlaca and getIdper_fac, so none of the four
     * Strings reaches a caller as null.
     */
    public String getSubtiporem() { if (subtiporem==null){ return ""; }
        return subtiporem;
    }

    public String getDescripcion() { if (descripcion==null){ return ""; }
        return descripcion;
    }

    public String getPlaca() { if (placa==null){ return ""; }
        return placa;
    }
}
