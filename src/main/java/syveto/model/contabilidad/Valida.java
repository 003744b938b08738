/*
 * Holds one record for an account: its id, a fecha and hora, an informe number and two double
 * amounts, saldo and acumulado. No constructor is declared, so only the default one exists and
 * every field must be assigned through setters.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Valida implements GenericModel {

    private String idcuenta;
    private Date fecha;
    private Date hora;
    private int informe;
    private double saldo;
    private double acumulado;

    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setInforme(int informe) {
        this.informe = informe;
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    public void setAcumulado(double acumulado) {
        this.acumulado = acumulado;
    }

    /**
     * A null idcuenta is returned as an empty string, while the two Date getters return null when
     * unset.
     */
    public String getIdcuenta() {
        if(this.idcuenta == null) return "";
        return this.idcuenta;
    }

    public Date getFecha() { return this.fecha; }

    public Date getHora() { return this.hora; }

    public int getInforme() { return this.informe; }

    public double getSaldo() { return this.saldo; }

    public double getAcumulado() { return this.acumulado; }

}
