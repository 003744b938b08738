/*
 * Holds one lecturasobrantemercancia record as a mutable GenericModel bean. The two-argument
 * constructor fixes cla_talon and etiqueta, and setters store every other field without checks.
 * Besides the scan fields it shares with the other lectura models, it carries idunidad,
 * noeconomico and idbahia. getCla_talon and getNoeconomico return "" in place of null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa la entidad lecturasobrantemercancia.
 */
public class Lecturasobrantemercancia implements GenericModel {

    private String cla_talon;
    private int etiqueta;
    private int idusuario;
    private int totaletiquetas;
    private int escaneado;
    private Date fecha_escaneo;
    private int tieneincidencia;
    private int tipoincidencia;
    private int idunidad;
    private String noeconomico;
    /**
     * idbahia is an int, and no setter ties it to idunidad or noeconomico, so each of the three is
     * set independently of the others.
     */
    private int idbahia;

    public Lecturasobrantemercancia() {
    }

    /**
     * Leaves idusuario, idunidad, idbahia and the counters at 0, and noeconomico and fecha_escaneo
     * at null, until their setters run.
     */
    public Lecturasobrantemercancia(String cla_talon, int etiqueta) {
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
    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }
    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }
    public void setIdbahia(int idbahia) {
        this.idbahia = idbahia;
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
    public int getIdunidad() {
        return idunidad;
    }
    /**
     * Returns "" for a noeconomico that was never set or was set to null, so callers need no null
     * check of their own.
     */
    public String getNoeconomico() {
        if (noeconomico == null) {
            return "";
        }
        return this.noeconomico;
    }
    public int getIdbahia() {
        return idbahia;
    }
}
