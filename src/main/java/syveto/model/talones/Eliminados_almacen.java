/*
 * Holds cla_talon, idoficina_eliminado, a date and time pair and an int tipo_eliminacion in a
 * mutable bean implementing GenericModel. Values enter through the setters or the two-argument
 * constructor. The two String getters return "" for null, while the Date getters may return null
 * and tipo_eliminacion reads 0 until set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Eliminados_almacen implements GenericModel{
    private String cla_talon;
    private String idoficina_eliminado;
    private Date fecha_eliminacion;
    private Date hora_eliminacion;
    private int tipo_eliminacion;

    public Eliminados_almacen() {
    }

    /**
     * Sets only the two Strings; both Date fields stay null and tipo_eliminacion stays 0.
     */
    public Eliminados_almacen(String cla_talon, String idoficina_eliminado) {
        this();
        this.cla_talon=cla_talon;
        this.idoficina_eliminado=idoficina_eliminado;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon= cla_talon;
    }

    public void setIdoficina_eliminado(String idoficina_eliminado) {
        this.idoficina_eliminado= idoficina_eliminado;
    }
    
    public void setFecha_eliminacion(Date fecha_eliminacion) {
        this.fecha_eliminacion= fecha_eliminacion;
    }
    
    public void setHora_eliminacion(Date hora_eliminacion) {
        this.hora_eliminacion= hora_eliminacion;
    }
    
    public void setTipo_eliminacion(int tipo_eliminacion) {
        this.tipo_eliminacion= tipo_eliminacion;
    }

    public String getCla_talon() {
        if (cla_talon == null) {
            return "";
        }
        return cla_talon;
    }

    public String getIdoficina_eliminado() {
        if (idoficina_eliminado == null) {
            return "";
        }
        return idoficina_eliminado;
    }
    
    public Date getFecha_eliminacion() {
        return fecha_eliminacion;
    }

    public Date getHora_eliminacion() {
        return hora_eliminacion;
    }

    /**
     * 0 is both the default and a storable value, so the result does not show whether
     * setTipo_eliminacion was ever called.
     */
    public int getTipo_eliminacion() {
        return tipo_eliminacion;
    }

}
