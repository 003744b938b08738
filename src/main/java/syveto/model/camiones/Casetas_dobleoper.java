/*
 * Mutable record tying a long idinventario to an idcaseta, with the caseta name, an importe, a
 * tipomov code and separate fecha and hora Dates. Values are stored and returned as set; only the
 * name getter alters output, turning null into "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Casetas_dobleoper implements GenericModel {
    /**
     * Declared long, unlike the int ids in this class, so values above the int range fit here.
     */
    private long idinventario;
    private int idcaseta;
    private String nombrecaseta;
    private double importecaseta;
    private int tipomov;
    private Date fecha;
    private Date hora;

    public Casetas_dobleoper() {
    }

    /**
     * Sets the two ids and tipomov; nombrecaseta, fecha and hora stay null and importecaseta stays
     * 0.0.
     */
    public Casetas_dobleoper(long idinventario, int idcaseta, int tipomov) {
        this();
        this.idinventario = idinventario;
        this.idcaseta = idcaseta;
        this.tipomov = tipomov;
    }
    //<editor-fold defaultstate="collapsed" desc="Setters">

    public void setIdinventario(long idinventario) {
        this.idinventario = idinventario;
    }

    public void setIdcaseta(int idcaseta) {
        this.idcaseta = idcaseta;
    }

    public void setNombrecaseta(String nombrecaseta) {
        this.nombrecaseta = nombrecaseta;
    }

    public void setImportecaseta(double importecaseta) {
        this.importecaseta = importecaseta;
    }

    public void setTipomov(int tipomov) {
        this.tipomov = tipomov;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getters">
    public long getIdinventario() {
        return idinventario;
    }

    public int getIdcaseta() {
        return idcaseta;
    }

    public String getNombrecaseta() {
        // Null nombrecaseta reads as "" so display code needs no null check.
        if (this.nombrecaseta == null) return "";
        return this.nombrecaseta;
    }

    /**
     * Stored double returned as is, with no rounding applied here.
     */
    public double getImportecaseta() {
        return importecaseta;
    }

    public int getTipomov() {
        return tipomov;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    //</editor-fold>

}
