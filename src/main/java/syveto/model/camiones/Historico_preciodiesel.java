/*
 * Holds one history row keyed by idgasolinera and fecha, with a per-litre amount, an importemod
 * amount, an estatus code, an idpersonal and a modification date and time. Storage is plain: each
 * setter assigns and each getter returns. Nothing checks the sign of either amount or any link
 * between importe_litro and importemod.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_preciodiesel implements GenericModel {

    private int idgasolinera;
    private Date fecha;
    private double importe_litro;
    private double importemod;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Historico_preciodiesel() {
    }

    /**
     * Sets both key fields; the two amounts start at 0.0, estatus and idpersonal at 0, and
     * fechamod and horamod at null.
     */
    public Historico_preciodiesel(int idgasolinera, Date fecha) {
        this();
        this.idgasolinera = idgasolinera;
        this.fecha = fecha;
    }

    public void setIdgasolinera(int idgasolinera) {
        this.idgasolinera = idgasolinera;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setImporte_litro(double importe_litro) {
        this.importe_litro = importe_litro;
    }

    public void setImportemod(double importemod) {
        this.importemod = importemod;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdgasolinera() {
        return idgasolinera;
    }

    /**
     * The class has no string field, so no getter substitutes a default, and any of the three Date
     * getters can return null.
     */
    public Date getFecha() {
        return fecha;
    }

    public double getImporte_litro() {
        return importe_litro;
    }

    public double getImportemod() {
        return importemod;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
