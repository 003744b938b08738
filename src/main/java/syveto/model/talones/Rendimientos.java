/*
 * Stores three doubles, optimo, minimo and maximo, for one pair of int keys, tipounidad and
 * tipocircuito, along with idpersonal and the fechamod and horamod pair. Every value passes
 * through its setter and getter unchanged.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Rendimientos implements GenericModel {
    private int tipounidad;
    private int tipocircuito;
    private double optimo;
    private double minimo;
    private double maximo;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;

    public Rendimientos() {}

    /**
     * Sets only the two keys; the three doubles start at 0.0, idpersonal at 0 and both Date fields
     * at null.
     */
    public Rendimientos(int tipounidad, int tipocircuito) {
        this();
        this.tipounidad = tipounidad;
        this.tipocircuito = tipocircuito;
    }
    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }

    public void setTipocircuito(int tipocircuito) {
        this.tipocircuito = tipocircuito;
    }

    public void setOptimo(double optimo) {
        this.optimo = optimo;
    }

    /**
     * No ordering among minimo, optimo and maximo is checked: calling setMaximo(5.0) and then
     * setMinimo(10.0) keeps both values as given.
     */
    public void setMinimo(double minimo) {
        this.minimo = minimo;
    }

    public void setMaximo(double maximo) {
        this.maximo = maximo;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public int getTipounidad() {
        return tipounidad;
    }

    public int getTipocircuito() {
        return tipocircuito;
    }

    public double getOptimo() {
        return optimo;
    }

    public double getMinimo() {
        return minimo;
    }

    public double getMaximo() {
        return maximo;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    /**
     * Returns 0 until setIdpersonal is called, because neither constructor sets it.
     */
    public int getIdpersonal() {
        return idpersonal;
    }

}
