/*
 * Mutable holder for six values, filled only through setters. None of its getters applies a
 * default, so unset numbers read 0 and unset Dates read null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Aut_cap implements GenericModel {
    
    private int autorizo;
    /**
     * fecha and hora are separate Date objects, kept by reference and not combined.
     */
    private Date fecha;
    private Date hora;
    /**
     * Doubles with no relation enforced between saldo and balanza.
     */
    private double saldo;
    private double balanza;
    private int informe;

    public Aut_cap() {
    }
    

    public void setAutorizo(int autorizo) {
        this.autorizo = autorizo;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    public void setBalanza(double balanza) {
        this.balanza = balanza;
    }

    public void setInforme(int informe) {
        this.informe = informe;
    }

    public int getAutorizo() {
        return autorizo;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public double getSaldo() {
        return saldo;
    }

    public double getBalanza() {
        return balanza;
    }

    public int getInforme() {
        return informe;
    }
    
}
