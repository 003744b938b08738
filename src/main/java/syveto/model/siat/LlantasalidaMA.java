/*
 * Holds one record of plain values and implements GenericModelMA, rather than the GenericModel
 * that Llantas and Marcas implement. Every field is an int, so every unset value reads 0. The
 * four-argument constructor fills idsalida, idordenservicio, idactividad and estatus;
 * cantidadsalida, cantidadseriadas, yaseriadas, canceladas and idoperacion must come through their
 * setters.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

public class LlantasalidaMA implements GenericModelMA {
    
    private int idsalida;
    private int idordenservicio;
    private int idactividad;
    
    /**
     * No relation between cantidadsalida, cantidadseriadas, yaseriadas and canceladas is enforced;
     * for example, yaseriadas may exceed cantidadseriadas or go negative, because the setters
     * store whatever they get.
     */
    private int cantidadsalida;
    private int cantidadseriadas;
    private int yaseriadas;
    
    private int idoperacion;
    private int canceladas;
    private int estatus;

    public LlantasalidaMA() {
    }
    
    /**
     * Argument order is idsalida, idordenservicio, idactividad, estatus, all of type int, so
     * swapped arguments compile without error and land in the wrong fields.
     */
    public LlantasalidaMA( int idsalida, int idordenservicio, int idactividad, int estatus ) {

        this();

        this.idsalida = idsalida;
        this.idordenservicio = idordenservicio;
        this.idactividad = idactividad;
        this.estatus = estatus;

    }

    public void setIdsalida( int idsalida ) {
        this.idsalida = idsalida;
    }

    public void setIdordenservicio( int idordenservicio ) {
        this.idordenservicio = idordenservicio;
    }

    public void setIdactividad( int idactividad ) {
        this.idactividad = idactividad;
    }

    public void setCantidadsalida( int cantidadsalida ) {
        this.cantidadsalida = cantidadsalida;
    }

    public void setCantidadseriadas( int cantidadseriadas ) {
        this.cantidadseriadas = cantidadseriadas;
    }

    public void setYaseriadas( int yaseriadas ) {
        this.yaseriadas = yaseriadas;
    }

    public void setIdoperacion( int idoperacion ) {
        this.idoperacion = idoperacion;
    }

    public void setCanceladas( int canceladas ) {
        this.canceladas = canceladas;
    }

    public void setEstatus( int estatus ) {
        this.estatus = estatus;
    }

    public int getIdsalida() {
        return idsalida;
    }

    public int getIdordenservicio() {
        return idordenservicio;
    }

    public int getIdactividad() {
        return idactividad;
    }

    public int getCantidadsalida() {
        return cantidadsalida;
    }

    public int getCantidadseriadas() {
        return cantidadseriadas;
    }

    public int getYaseriadas() {
        return yaseriadas;
    }

    public int getIdoperacion() {
        return idoperacion;
    }

    public int getCanceladas() {
        return canceladas;
    }

    public int getEstatus() {
        return estatus;
    }
    
    
    
}
