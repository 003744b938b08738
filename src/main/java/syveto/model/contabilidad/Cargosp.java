/*
 * Holds six values (an id, a date, two texts and two amounts) as a mutable record with paired
 * accessors and no logic beyond null handling. The two String getters return "" for null, while
 * getFecha returns null when no date was set and the numeric getters return 0.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Cargosp implements GenericModel {

    private long nodocto;
    private Date fecha;
    private String idcuenta;
    private String remitente;
    private double importe;
    private double saldo;

    /**
     * This is the only constructor, so every field starts at its Java default until a setter
     * assigns it.
     */
    public Cargosp() {
    }

    public void setNodocto(long nodocto) {
        this.nodocto = nodocto;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setRemitente(String remitente) {
        this.remitente = remitente;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    public long getNodocto() {
        return nodocto;
    }

    public Date getFecha() {
        return fecha;
    }

    public String getIdcuenta() {
        if(idcuenta==null) return "";
        return idcuenta;
    }

    public String getRemitente() {
        if(remitente==null) return "";
        return remitente;
    }

    public double getImporte() {
        return importe;
    }

    public double getSaldo() {
        return saldo;
    }
}
