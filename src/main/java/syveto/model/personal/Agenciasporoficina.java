/*
 * Mutable data holder for GenericModel code with two String fields, three ints and a double. Each
 * setter stores its value unchecked and each getter returns it, except that the Strings come back
 * empty instead of null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Agenciasporoficina implements GenericModel {
    private String idoficina;
    private String idoficinaagencia;
    private int conalmacenvirtual;
    private int trabajacomosucursal;
    private int contavales;
    private double km_cedis;

    public Agenciasporoficina () {    }

    /**
     * Sets both String fields. The three ints stay 0 and km_cedis stays 0.0 until set.
     */
    public Agenciasporoficina (String idoficina,String idoficinaagencia) {
        this();
        this.idoficina = idoficina;
        this.idoficinaagencia = idoficinaagencia;
    }

    public void setIdoficina (String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdoficinaagencia (String idoficinaagencia) {
        this.idoficinaagencia = idoficinaagencia;
    }

    public void setConalmacenvirtual (int conalmacenvirtual) {
        this.conalmacenvirtual = conalmacenvirtual;
    }

    public void setTrabajacomosucursal (int trabajacomosucursal) {
        this.trabajacomosucursal = trabajacomosucursal;
    }

    public void setContavales (int contavales) {
        this.contavales = contavales;
    }

    public void setKm_cedis (double km_cedis) {
        this.km_cedis = km_cedis;
    }

    public String getIdoficina () {
        // Null becomes an empty string here and in getIdoficinaagencia, so callers can compare or
        // concatenate without a null check.
        if(idoficina==null)
            return "";

        return idoficina;
    }

    public String getIdoficinaagencia () {
        if(idoficinaagencia==null)
            return "";

        return idoficinaagencia;
    }

    public int getConalmacenvirtual () {
        return conalmacenvirtual;
    }

    public int getTrabajacomosucursal () {
        return trabajacomosucursal;
    }

    public int getContavales () {
        return contavales;
    }

    /**
     * Returns whatever double was set, including negative values, or 0.0 when it was never set.
     */
    public double getKm_cedis () {
        return km_cedis;
    }

}
