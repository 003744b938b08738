/*
 * Holds one address record as mutable fields. Four values are set together by the four-argument
 * constructor (idper_fac, tipodomicilio, cons_ccp, cons_domicilio), and seven String address parts
 * and a double distance are set through setters. There is no validation, no formatting and no link
 * to other objects: setters store and getters return. Every String getter replaces null with "",
 * so an address built only through the constructor reads as seven empty parts rather than nulls.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Complementocp_domicilio implements GenericModel {

    private String idper_fac;
    private int tipodomicilio;
    private int cons_ccp;
    private int cons_domicilio;
    private String calle;
    private String colonia;
    private String localidad;
    private String municipio;
    private String estado;
    private String pais;
    private String codigopostal;
    private double distanciarecorrida;

    public Complementocp_domicilio() {
    }

    /**
     * this() runs the empty no-arg constructor first. distanciarecorrida stays 0.0 and the address
     * Strings stay null, which their getters report as "". The parameter order puts tipodomicilio
     * second and cons_ccp third, while the constructors of the destination and origin classes take
     * cons_ccp second, so callers must not copy argument lists between them.
     */
    public Complementocp_domicilio(String idper_fac, int tipodomicilio, int cons_ccp, int cons_domicilio) {
    this();
        this.idper_fac = idper_fac;
        this.tipodomicilio = tipodomicilio;
        this.cons_ccp = cons_ccp;
        this.cons_domicilio = cons_domicilio;
    }

    public void setIdper_fac(String idper_fac) {
        this.idper_fac = idper_fac;
    }

    public void setTipodomicilio(int tipodomicilio) {
        this.tipodomicilio = tipodomicilio;
    }

    public void setCons_ccp(int cons_ccp) {
        this.cons_ccp = cons_ccp;
    }

    public void setCons_domicilio(int cons_domicilio) {
        this.cons_domicilio = cons_domicilio;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public void setCodigopostal(String codigopostal) {
        this.codigopostal = codigopostal;
    }

    public void setDistanciarecorrida(double distanciarecorrida) {
        this.distanciarecorrida = distanciarecorrida;
    }

    public String getIdper_fac() { if (idper_fac==null){ return ""; }
        return idper_fac;
    }

    public int getTipodomicilio() {
        return tipodomicilio;
    }


    public int getCons_ccp() {
        return cons_ccp;
    }

    public int getCons_domicilio() {
        return cons_domicilio;
    }

    public String getCalle() { if (calle==null){ return ""; }
        return calle;
    }

    public String getColonia() { if (colonia==null){ return ""; }
        return colonia;
    }

    public String getLocalidad() { if (localidad==null){ return ""; }
        return localidad;
    }

    public String getMunicipio() { if (municipio==null){ return ""; }
        return municipio;
    }

    public String getEstado() { if (estado==null){ return ""; }
        return estado;
    }

    public String getPais() { if (pais==null){ return ""; }
        return pais;
    }

    public String getCodigopostal() { if (codigopostal==null){ return ""; }
        return codigopostal;
    }

    /**
     * Returns the raw double with no unit handling or rounding, and an unset distance reads as
     * 0.0, the same as a stored zero.
     */
    public double getDistanciarecorrida() {
        return distanciarecorrida;
    }
}
