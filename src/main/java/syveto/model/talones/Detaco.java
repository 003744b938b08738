/*
 * Holds a cla_talon string, a bultos count, empaque and que_contiene text, peso_total and flete
 * doubles, an idpromocion and two prices. None of these values is derived from another. flete,
 * preciopromocion and preciosinpromocion are each stored and returned exactly as set, with no rule
 * linking them. This type has no Date fields.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Detaco implements GenericModel{

    private String cla_talon;
    private int bultos;
    private String empaque;
    private String que_contiene;
    private double peso_total;
    private double flete;
    private int idpromocion;
    private double preciopromocion;
    private double preciosinpromocion;

    public Detaco() {
    }

    /**
     * Sets the four text and count fields. peso_total, flete, idpromocion and both prices stay 0
     * until their setters run, so getFlete() on a new instance returns 0.0.
     */
    public Detaco(String cla_talon, int bultos, String empaque, String que_contiene) {
        this();
        this.cla_talon = cla_talon;
        this.bultos = bultos;
        this.empaque = empaque;
        this.que_contiene = que_contiene;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setBultos(int bultos) {
        this.bultos = bultos;
    }

    public void setEmpaque(String empaque) {
        this.empaque = empaque;
    }

    public void setQue_contiene(String que_contiene) {
        this.que_contiene = que_contiene;
    }

    public void setPeso_total(double peso_total) {
        this.peso_total = peso_total;
    }

    public void setFlete(double flete) {
        this.flete = flete;
    }

    public void setIdpromocion(int idpromocion) {
        this.idpromocion = idpromocion;
    }

    public void setPreciopromocion(double preciopromocion) {
        this.preciopromocion = preciopromocion;
    }

    public void setPreciosinpromocion(double preciosinpromocion) {
        this.preciosinpromocion = preciosinpromocion;
    }

    public String getCla_talon() {
        if (cla_talon == null) {
            return "";
        } else {
            return cla_talon;
        }
    }

    public int getBultos() {
        return bultos;
    }

    public String getEmpaque() {
        if (empaque == null) {
            return "";
        } else {
            return empaque;
        }
    }

    public String getQue_contiene() {
        if (que_contiene == null) {
            return "";
        } else {
            return que_contiene;
        }
    }

    public double getPeso_total() {
        return peso_total;
    }

    public double getFlete() {
        return flete;
    }

    /**
     * Returns 0 when setIdpromocion was never called, and the class does not check that this id
     * agrees with the two price fields.
     */
    public int getIdpromocion() {
        return idpromocion;
    }

    public double getPreciopromocion() {
        return preciopromocion;
    }

    public double getPreciosinpromocion() {
        return preciosinpromocion;
    }
}
