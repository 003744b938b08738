/*
 * Holds one record set up from idgasto and no_guia, with an idvale, a deposit number, amounts,
 * status, poliza and personnel ids, and separate fecha and hora dates. It is filled by the
 * two-argument constructor or by the setters. The getters return stored values as they are, except
 * that idvale and no_guia turn null into an empty string.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Valescamioneta implements GenericModel {

    private long nodeposito;
    private double sumafletedep;
    private int idgasto;
    private String idvale;
    private int estatus;
    private double importe;
    private long idpoliza;
    private int idpersonal;
    /**
     * fecha and hora are stored and returned as the same Date objects passed in. A caller that
     * later mutates its Date therefore also changes this record. Both read back as null until set.
     */
    private Date fecha;
    private Date hora;
    private String no_guia;

    public Valescamioneta() {}

    /**
     * Only idgasto and no_guia are set here; the other numeric fields remain 0, idvale reads as an
     * empty string, and the dates remain null.
     */
    public Valescamioneta(int idgasto, String no_guia) {
        this();
        this.idgasto = idgasto;
        this.no_guia = no_guia;
    }

    public void setNodeposito(long nodeposito) {
        this.nodeposito = nodeposito;
    }

    public void setSumafletedep(double sumafletedep) {
        this.sumafletedep = sumafletedep;
    }

    public void setIdgasto(int idgasto) {
        this.idgasto = idgasto;
    }

    public void setIdvale(String idvale) {
        this.idvale = idvale;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setIdpoliza(long idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setNo_guia(String no_guia) {
        this.no_guia = no_guia;
    }

    public long getNodeposito() { return this.nodeposito; }

    public double getSumafletedep() { return this.sumafletedep; }

    public int getIdgasto() { return this.idgasto; }

    public String getIdvale() {
        if(this.idvale == null) return "";
        return this.idvale;
    }

    public int getEstatus() { return this.estatus; }

    public double getImporte() { return this.importe; }

    public long getIdpoliza() { return this.idpoliza; }

    public int getIdpersonal() { return this.idpersonal; }

    public Date getFecha() { return this.fecha; }

    public Date getHora() { return this.hora; }

    public String getNo_guia() {
        if(this.no_guia == null) return "";
        return this.no_guia;
    }

}
