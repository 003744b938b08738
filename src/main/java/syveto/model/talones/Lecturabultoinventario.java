/*
 * Carries one lecturabultoinventario record as a mutable bean implementing GenericModel. It is
 * filled by setters after the empty constructor, or by the three-argument constructor that sets
 * cla_talon, etiqueta and iddetalleinventario together. Setters store their arguments unchecked
 * and getters return them unchanged, except getCla_talon, which maps null to an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa la entidad lecturabultoinventario.
 */
public class Lecturabultoinventario implements GenericModel {

    private String cla_talon;
    private int etiqueta;
    private int iddetalleinventario;
    private int totaletiquetas;
    private int escaneado;
    private Date fecha_escaneo;
    private int tieneincidencia;
    private int tipoincidencia;
    /**
     * idinventario is the only long field in this class, and its setter and getter take and return
     * long, so values beyond the int range are kept without narrowing.
     */
    private long idinventario;

    public Lecturabultoinventario() {
    }

    /**
     * Leaves totaletiquetas, escaneado, tieneincidencia, tipoincidencia and idinventario at 0 and
     * fecha_escaneo at null. A null cla_talon is accepted here and later read back as "" by
     * getCla_talon.
     */
    public Lecturabultoinventario(String cla_talon, int etiqueta, int iddetalleinventario) {
        this();
        this.cla_talon = cla_talon;
        this.etiqueta = etiqueta;
        this.iddetalleinventario = iddetalleinventario;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }
    public void setEtiqueta(int etiqueta) {
        this.etiqueta = etiqueta;
    }
    public void setIddetalleinventario(int iddetalleinventario) {
        this.iddetalleinventario = iddetalleinventario;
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
    public void setIdinventario(long idinventario) {
        this.idinventario = idinventario;
    }

    public String getCla_talon() {
        if (cla_talon == null) {
            return "";
        }
        return this.cla_talon;
    }
    public int getEtiqueta() {
        return etiqueta;
    }
    public int getIddetalleinventario() {
        return iddetalleinventario;
    }
    public int getTotaletiquetas() {
        return totaletiquetas;
    }
    public int getEscaneado() {
        return escaneado;
    }
    /**
     * Returns the held Date reference, not a copy, so a caller that changes the returned object
     * also changes this record's value.
     */
    public Date getFecha_escaneo() {
        return fecha_escaneo;
    }
    public int getTieneincidencia() {
        return tieneincidencia;
    }
    public int getTipoincidencia() {
        return tipoincidencia;
    }
    public long getIdinventario() {
        return idinventario;
    }
}
