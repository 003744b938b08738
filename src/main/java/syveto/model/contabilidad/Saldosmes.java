/*
 * Holds one idcuenta and nombre for a fecha, with five amounts mesuno to mescinco, abonos and
 * total, as a mutable bean with one setter and getter per field. The class declares no
 * constructor, so only Java's default no-argument constructor exists, and every field starts as
 * null or 0.0.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Saldosmes implements GenericModel {

    private Date fecha;
    private String idcuenta;
    private String nombre;
    private double mesuno;
    private double mesdos;
    private double mestres;
    private double mescuatro;
    private double mescinco;
    private double abonos;
    /**
     * Not derived from the month fields or abonos: setting mesuno to 100.0 and abonos to 30.0
     * still leaves getTotal() at 0.0 until setTotal is called.
     */
    private double total;

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setMesuno(double mesuno) {
        this.mesuno = mesuno;
    }

    public void setMesdos(double mesdos) {
        this.mesdos = mesdos;
    }

    public void setMestres(double mestres) {
        this.mestres = mestres;
    }

    public void setMescuatro(double mescuatro) {
        this.mescuatro = mescuatro;
    }

    public void setMescinco(double mescinco) {
        this.mescinco = mescinco;
    }

    public void setAbonos(double abonos) {
        this.abonos = abonos;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public Date getFecha() {
        return this.fecha;
    }

    /**
     * The two String getters map null to "", while getFecha returns null when unset.
     */
    public String getIdcuenta() {
        if (this.idcuenta == null) {
            return "";
        }
        return this.idcuenta;
    }

    public String getNombre() {
        if (this.nombre == null) {
            return "";
        }
        return this.nombre;
    }

    public double getMesuno() {
        return this.mesuno;
    }

    public double getMesdos() {
        return this.mesdos;
    }

    public double getMestres() {
        return this.mestres;
    }

    public double getMescuatro() {
        return this.mescuatro;
    }

    public double getMescinco() {
        return this.mescinco;
    }

    public double getAbonos() {
        return this.abonos;
    }

    public double getTotal() {
        return this.total;
    }
}
