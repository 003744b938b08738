/*
 * Records one entry keyed by idsistema and numero_reporte, with nombre_reporte, an int
 * reporte_elaborado and the fecha_elaboracion and hora_elaboracion pair. Only getNombre_reporte
 * alters what it returns, giving "" for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Reporte_elaborado implements GenericModel {

    private int idsistema;
    private int numero_reporte;
    private String nombre_reporte;
    /**
     * An int rather than a boolean, so any value is kept as given, and an object from either
     * constructor starts with 0 here.
     */
    private int reporte_elaborado;
    private Date fecha_elaboracion;
    private Date hora_elaboracion;

    public Reporte_elaborado() {
    }

    /**
     * Sets the two key ints; nombre_reporte, fecha_elaboracion and hora_elaboracion remain null
     * until they are set.
     */
    public Reporte_elaborado(int idsistema, int numero_reporte) {
        this();
        this.idsistema = idsistema;
        this.numero_reporte = numero_reporte;
    }

    public void setIdsistema(int idsistema) {
        this.idsistema = idsistema;
    }

    public void setNumero_reporte(int numero_reporte) {
        this.numero_reporte = numero_reporte;
    }

    public void setNombre_reporte(String nombre_reporte) {
        this.nombre_reporte = nombre_reporte;
    }

    public void setReporte_elaborado(int reporte_elaborado) {
        this.reporte_elaborado = reporte_elaborado;
    }

    public void setFecha_elaboracion(Date fecha_elaboracion) {
        this.fecha_elaboracion = fecha_elaboracion;
    }

    public void setHora_elaboracion(Date hora_elaboracion) {
        this.hora_elaboracion = hora_elaboracion;
    }

    public int getIdsistema() {
        return idsistema;
    }

    public int getNumero_reporte() {
        return numero_reporte;
    }

    public String getNombre_reporte() {
        if (null == nombre_reporte) {
            return "";
        }
        return nombre_reporte;
    }

    public int getReporte_elaborado() {
        return reporte_elaborado;
    }

    public Date getFecha_elaboracion() {
        return fecha_elaboracion;
    }

    /**
     * Returns the stored Date or null; it is set separately from fecha_elaboracion, and nothing
     * keeps the two in step.
     */
    public Date getHora_elaboracion() {
        return hora_elaboracion;
    }
}
