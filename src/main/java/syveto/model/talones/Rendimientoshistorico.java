/*
 * Holds the same values as Rendimientos (tipounidad, tipocircuito, optimo, minimo, maximo,
 * idpersonal and the fechamod and horamod pair) plus an int idrendimiento that keys each row.
 * Nothing here copies values from a Rendimientos object; each field is filled through its own
 * setter.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Rendimientoshistorico implements GenericModel {

    private int idrendimiento;
    private int tipounidad;
    private int tipocircuito;
    private double optimo;
    private double minimo;
    private double maximo;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;

    public Rendimientoshistorico() {
    }

    /**
     * Sets only idrendimiento, so tipounidad and tipocircuito stay 0 here, unlike the Rendimientos
     * constructor, which takes those two as its arguments.
     */
    public Rendimientoshistorico(int idrendimiento) {
        this();
        this.idrendimiento = idrendimiento;
    }

    public void setIdrendimiento(int idrendimiento) {
        this.idrendimiento = idrendimiento;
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

    public void setMinimo(double minimo) {
        this.minimo = minimo;
    }

    /**
     * As in Rendimientos, no relation between maximo, minimo and optimo is enforced; each setter
     * accepts any double.
     */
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

    public int getIdrendimiento() {
        return idrendimiento;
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

    /**
     * Both Date getters return the stored object itself, or null if it was never set, so changing
     * the returned Date changes this record.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

}
