/*
 * Plain mutable record holding an idliquidacion, free text observaciones, two int codes and
 * separate fecha and hora Date values. Values go in through the setters or the three-argument
 * constructor and come back through the getters unchanged. No field is validated or derived from
 * another, so zero or negative ints are stored as given.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cancelacionesautdiesel implements GenericModel {
    private int idliquidacion;
    private String observaciones;
    private int idcancelo;
    private int estatuscancelo;
    private Date fecha;
    private Date hora;

    public Cancelacionesautdiesel() {
    }

    /**
     * Sets only the three given fields; observaciones stays null and idcancelo and estatuscancelo
     * stay 0 until their setters are called.
     */
    public Cancelacionesautdiesel(int idliquidacion, Date fecha, Date hora) {
        this();
        this.idliquidacion = idliquidacion;
        this.fecha = fecha;
        this.hora = hora;
    }

    //<editor-fold defaultstate="collapsed" desc="Setters">
    public void setIdliquidacion(int idliquidacion) {
        this.idliquidacion = idliquidacion;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdcancelo(int idcancelo) {
        this.idcancelo = idcancelo;
    }

    public void setEstatuscancelo(int estatuscancelo) {
        this.estatuscancelo = estatuscancelo;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getters">
    public int getIdliquidacion() {
        return idliquidacion;
    }

    public String getObservaciones() {
        // A null observaciones reads as "", so callers can compare or concatenate without a null
        // check, while the field itself remains null.
        if (this.observaciones == null) return "";
        return this.observaciones;
    }

    public int getIdcancelo() {
        return idcancelo;
    }

    public int getEstatuscancelo() {
        return estatuscancelo;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Returns the stored Date object itself, so changing it through this reference changes the
     * value held here.
     */
    public Date getHora() {
        return hora;
    }

    //</editor-fold>

}
