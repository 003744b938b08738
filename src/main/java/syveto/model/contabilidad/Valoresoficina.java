/*
 * Holds one office entry built from an office id, a fecha and two int type codes, with an importe,
 * a status and a horamod date. The four-argument constructor sets those four fields, leaving
 * importe, estatus and horamod at 0.0, 0 and null until their setters run. The getters return
 * values unchanged, except getIdoficina, which maps null to an empty string.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Valoresoficina implements GenericModel {

    private String idoficina;
    private Date fecha;
    private int idtipoentvalores;
    private int idtipometodopago;
    private double importe;
    private int estatus;
    private Date horamod;

    public Valoresoficina() {}

    public Valoresoficina(String idoficina, Date fecha, int idtipoentvalores, int idtipometodopago) {
        this();
        this.idoficina = idoficina;
        this.fecha = fecha;
        this.idtipoentvalores = idtipoentvalores;
        this.idtipometodopago = idtipometodopago;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setIdtipoentvalores(int idtipoentvalores) {
        this.idtipoentvalores = idtipoentvalores;
    }

    public void setIdtipometodopago(int idtipometodopago) {
        this.idtipometodopago = idtipometodopago;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    /**
     * horamod is independent of fecha; no setter here updates it when other fields change, so
     * callers must set it themselves.
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public String getIdoficina() {
        if(this.idoficina == null) return "";
        return this.idoficina;
    }

    public Date getFecha() { return this.fecha; }

    public int getIdtipoentvalores() { return this.idtipoentvalores; }

    public int getIdtipometodopago() { return this.idtipometodopago; }

    public double getImporte() { return this.importe; }

    public int getEstatus() { return this.estatus; }

    public Date getHoramod() { return this.horamod; }

}
