/*
 * Holds one lecturabultodescarga row as a mutable bean implementing GenericModel. It is built
 * empty and filled through setters, or built with only noregistro set. No setter checks or
 * converts its argument. The only getter that changes a value is getCla_talon, which turns null
 * into an empty string. getFecha_escaneo returns the stored Date object itself, so a caller that
 * changes that object also changes this instance.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa la entidad lecturabultodescarga.
 */
public class Lecturabultodescarga implements GenericModel {

    private int noregistro;
    private String cla_talon;
    private int etiqueta;
    private int totaletiquetas;
    private int escaneado;
    private Date fecha_escaneo;
    private int idunidadbodeguero;
    private int tieneincidencia;

    public Lecturabultodescarga() {
    }

    /**
     * Sets only noregistro: cla_talon and fecha_escaneo stay null and every other int stays 0
     * until a setter runs.
     */
    public Lecturabultodescarga(int noregistro) {
        this();
        this.noregistro = noregistro;
    }

    public void setNoregistro(int noregistro) {
        this.noregistro = noregistro;
    }
    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }
    public void setEtiqueta(int etiqueta) {
        this.etiqueta = etiqueta;
    }
    public void setTotaletiquetas(int totaletiquetas) {
        this.totaletiquetas = totaletiquetas;
    }
    public void setEscaneado(int escaneado) {
        this.escaneado = escaneado;
    }
    public void setFecha_escaneo(Date fecha_escaneo) {
        this.fecha_escaneo = fecha_escaneo;
    }
    public void setIdunidadbodeguero(int idunidadbodeguero) {
        this.idunidadbodeguero = idunidadbodeguero;
    }
    public void setTieneincidencia(int tieneincidencia) {
        this.tieneincidencia = tieneincidencia;
    }

    public int getNoregistro() {
        return noregistro;
    }
    /**
     * Callers never see null here, because an unset cla_talon, or one set to null, reads back as
     * "".
     */
    public String getCla_talon() {
        if (cla_talon == null) {
            return "";
        }
        return this.cla_talon;
    }
    public int getEtiqueta() {
        return etiqueta;
    }
    public int getTotaletiquetas() {
        return totaletiquetas;
    }
    public int getEscaneado() {
        return escaneado;
    }
    public Date getFecha_escaneo() {
        return fecha_escaneo;
    }
    public int getIdunidadbodeguero() {
        return idunidadbodeguero;
    }
    public int getTieneincidencia() {
        return tieneincidencia;
    }
}
