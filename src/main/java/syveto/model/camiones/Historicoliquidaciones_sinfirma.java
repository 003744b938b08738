/*
 * Holds one history row keyed by id_liqsinfirma, linking an idoperador and an id_liquidacion with
 * a noeconomico and a tabla, plus three status codes and an idpersonal_mod. It carries three pairs
 * of date and time fields: fecha_registro/hora_registro, fecha_mod/hora_mod and fechamod/horamod,
 * each pair kept as two separate Date objects. Every setter assigns and every getter returns, and
 * no code links the pairs or the statuses to one another.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Historicoliquidaciones_sinfirma implements GenericModel {

    private int id_liqsinfirma;
    private int idoperador;
    private int id_liquidacion;
    private String noeconomico;
    private String tabla;
    private Date fecha_registro;
    private Date hora_registro;
    private Date fecha_mod;
    private Date hora_mod;
    private int estatus_firma;
    private int idpersonal_mod;
    private Date fechamod;
    private Date horamod;
    private int estatus;
    private int estatus_unidad;

    public Historicoliquidaciones_sinfirma() {
    }

    /**
     * Fills only id_liqsinfirma; every other int is 0, and both strings and all six Date fields
     * are null until set.
     */
    public Historicoliquidaciones_sinfirma(int id_liqsinfirma) {
        this();
        this.id_liqsinfirma = id_liqsinfirma;
    }

    public void setId_liqsinfirma(int id_liqsinfirma) {
        this.id_liqsinfirma = id_liqsinfirma;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setId_liquidacion(int id_liquidacion) {
        this.id_liquidacion = id_liquidacion;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setFecha_registro(Date fecha_registro) {
        this.fecha_registro = fecha_registro;
    }

    public void setHora_registro(Date hora_registro) {
        this.hora_registro = hora_registro;
    }

    /**
     * fecha_mod/hora_mod and fechamod/horamod are independent fields. Setting one pair leaves the
     * other as it was, so a caller updating a modification time must pick the pair it means.
     */
    public void setFecha_mod(Date fecha_mod) {
        this.fecha_mod = fecha_mod;
    }

    public void setHora_mod(Date hora_mod) {
        this.hora_mod = hora_mod;
    }

    public void setEstatus_firma(int estatus_firma) {
        this.estatus_firma = estatus_firma;
    }

    public void setIdpersonal_mod(int idpersonal_mod) {
        this.idpersonal_mod = idpersonal_mod;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setEstatus_unidad(int estatus_unidad) {
        this.estatus_unidad = estatus_unidad;
    }

    public int getId_liqsinfirma() {
        return id_liqsinfirma;
    }

    public int getIdoperador() {
        return idoperador;
    }

    public int getId_liquidacion() {
        return id_liquidacion;
    }

    /**
     * This getter and getTabla map null to "", so both strings read as empty rather than null
     * before they are set.
     */
    public String getNoeconomico() {
        if (noeconomico == null)
            return "";
        return noeconomico;
    }

    public String getTabla() {
        if (tabla == null)
            return "";
        return tabla;
    }

    public Date getFecha_registro() {
        return fecha_registro;
    }

    public Date getHora_registro() {
        return hora_registro;
    }

    public Date getFecha_mod() {
        return fecha_mod;
    }

    public Date getHora_mod() {
        return hora_mod;
    }

    /**
     * estatus_firma, estatus and estatus_unidad are separate int codes with no range check, and 0
     * is also what an unset one returns.
     */
    public int getEstatus_firma() {
        return estatus_firma;
    }

    public int getIdpersonal_mod() {
        return idpersonal_mod;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getEstatus_unidad() {
        return estatus_unidad;
    }
}
