/*
 * Represents one lecturareingresomercancia record as a mutable bean implementing GenericModel. It
 * is built empty and filled through setters, or built with cla_talon and etiqueta set by the
 * constructor. Unlike the other lectura models here, it carries bahia, empaque and contiene as
 * text alongside idpersonal. Every String getter (cla_talon, bahia, empaque, contiene) turns null
 * into an empty string. Until set, the int getters return 0 and getFecha_escaneo returns null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa la entidad lecturareingresomercancia.
 */
public class Lecturareingresomercancia implements GenericModel {

    private String cla_talon;
    private int etiqueta;
    /**
     * bahia is a String here, unlike the int idbahia in Lecturasobrantemercancia, so code that
     * moves values between the two types has to convert them.
     */
    private String bahia;
    private int idpersonal;
    private int totaletiquetas;
    private int escaneado;
    private Date fecha_escaneo;
    private int tieneincidencia;
    private int tipoincidencia;
    private String empaque;
    private String contiene;

    public Lecturareingresomercancia() {
    }

    /**
     * Only cla_talon and etiqueta are set. bahia, empaque and contiene stay null internally but
     * read back as "" through their getters.
     */
    public Lecturareingresomercancia(String cla_talon, int etiqueta) {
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
    public void setBahia(String bahia) {
        this.bahia = bahia;
    }
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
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
    public void setEmpaque(String empaque) {
        this.empaque = empaque;
    }
    public void setContiene(String contiene) {
        this.contiene = contiene;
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
    public String getBahia() {
        if (bahia == null) {
            return "";
        }
        return this.bahia;
    }
    public int getIdpersonal() {
        return idpersonal;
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
    public String getEmpaque() {
        if (empaque == null) {
            return "";
        }
        return this.empaque;
    }
    /**
     * Follows the same null-to-empty rule as the other String getters: a contiene that was never
     * set reads as "", so callers cannot tell an empty value from a missing one.
     */
    public String getContiene() {
        if (contiene == null) {
            return "";
        }
        return this.contiene;
    }
}
