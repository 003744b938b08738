/*
 * Holds vehicle identification data for one idper_fac value: a cons_ccp number, two Strings and a
 * model year stored as an int. Only idper_fac can be set through the constructor, everything else
 * must go through setters, and the class does no checking.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Complementocp_identificacionvehicular implements GenericModel {

    private String idper_fac;
    private int cons_ccp;
    private String configvehicular;
    private String placavm;
    private int aniomodelovm;

    public Complementocp_identificacionvehicular() {
    }

    public Complementocp_identificacionvehicular(String idper_fac) {
    this();
        this.idper_fac = idper_fac;
    }

    public void setIdper_fac(String idper_fac) {
        this.idper_fac = idper_fac;
    }

    public void setCons_ccp(int cons_ccp) {
        this.cons_ccp = cons_ccp;
    }

    public void setConfigvehicular(String configvehicular) {
        this.configvehicular = configvehicular;
    }

    public void setPlacavm(String placavm) {
        this.placavm = placavm;
    }

    /**
     * Stored as a plain int with no range check, and it reads as 0 until set. In the same state,
     * getPlacavm and getConfigvehicular read as "" rather than null.
     */
    public void setAniomodelovm(int aniomodelovm) {
        this.aniomodelovm = aniomodelovm;
    }

    public String getIdper_fac() { if (idper_fac==null){ return ""; }
        return idper_fac;
    }

    public int getCons_ccp() {
        return cons_ccp;
    }

    public String getConfigvehicular() { if (configvehicular==null){ return ""; }
        return configvehicular;
    }

    public String getPlacavm() { if (placavm==null){ return ""; }
        return placavm;
    }

    public int getAniomodelovm() {
        return aniomodelovm;
    }

}
