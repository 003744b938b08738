/*
 * Models one lecturaentregamercancia record as a mutable GenericModel bean. Its two-argument
 * constructor fills cla_talon and etiqueta, and setters fill the remaining fields. Values are
 * stored and returned as given, except that getCla_talon reports null as an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa la entidad lecturaentregamercancia.
 */
public class Lecturaentregamercancia implements GenericModel {

    private String cla_talon;
    private int etiqueta;
    private int idusuario;
    private int totaletiquetas;
    private int escaneado;
    private Date fecha_escaneo;
    private int tieneincidencia;
    private int tipoincidencia;

    public Lecturaentregamercancia() {
    }

    /**
     * The remaining ints (idusuario, totaletiquetas, escaneado, tieneincidencia, tipoincidencia)
     * start at 0 and fecha_escaneo starts at null, so reading them before any setter runs yields 0
     * or null.
     */
    public Lecturaentregamercancia(String cla_talon, int etiqueta) {
        this();
        this.cla_talon = cla_talon;
        this.etiqueta = etiqueta;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }
    public void setEtiqueta(int etiqueta) {
        this.etiqueta = etiqueta;
    }
    public void setIdusuario(int idusuario) {
        this.idusuario = idusuario;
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
    public void setTieneincidencia(int tieneincidencia) {
        this.tieneincidencia = tieneincidencia;
    }
    public void setTipoincidencia(int tipoincidencia) {
        this.tipoincidencia = tipoincidencia;
    }

    /**
     * An unset or null cla_talon reads back as "", so callers can compare or concatenate the
     * result without a null check.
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
    public int getIdusuario() {
        return idusuario;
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
    public int getTieneincidencia() {
        return tieneincidencia;
    }
    public int getTipoincidencia() {
        return tipoincidencia;
    }
}
