/*
 * Holds one request-style record under idpermisooperador with five fecha/hora-style pairs of Date
 * fields: fechainicio/horainicio, fechafin/horafin, fecha/hora, fechaautorizo/horaautorizo and
 * fechacita/horacita. Its eight int fields default to 0, its seven String fields read back as
 * empty when null, and its ten Dates read back as null when unset. No order of calls is imposed
 * between the groups, since any setter can run at any time. Nothing checks that fechafin falls
 * after fechainicio or that an authorising group is filled before a cita group.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Permisosoperadores implements GenericModel {
    private int idpermisooperador;
    private int idoperador;
    private int unidad;
    private int estatus;
    /**
     * Each value in a fecha/hora pair is a separate Date reference, and combining a pair into one
     * instant is left to callers. The getters return the stored object itself, so mutating it
     * changes this record.
     */
    private Date fechainicio;
    private Date horainicio;
    private Date fechafin;
    private Date horafin;
    private Date fecha;
    private Date hora;
    private String motivo;
    private String observacionessolicitud;
    private int idpersonal;
    /**
     * idoficina, idoficinacita, iddeptocita and idsucursal are text, unlike the int ids around
     * them, so their getters return an empty string rather than 0 when unset.
     */
    private String idoficina;
    /**
     * idautorizo, fechaautorizo, horaautorizo and observacionesautorizacion form a group that can
     * stay at 0, null and empty text while the other fields are filled.
     */
    private int idautorizo;
    private Date fechaautorizo;
    private Date horaautorizo;
    private String observacionesautorizacion;
    /**
     * The fields ending in cita form another group, set and read independently of the rest.
     */
    private int idpersonalcita;
    private Date fechacita;
    private Date horacita;
    private String idoficinacita;
    private String iddeptocita;
    /**
     * cumplimiento is a plain int with no range check; any value passed to the setter is kept.
     */
    private int cumplimiento;
    private String idsucursal;

    public Permisosoperadores() {
    }

    /**
     * Sets only idpermisooperador; every other field keeps its default until its setter runs.
     */
    public Permisosoperadores(int idpermisooperador) {
        this.idpermisooperador = idpermisooperador;
    }

    public void setIdpermisooperador(int idpermisooperador) {
        this.idpermisooperador = idpermisooperador;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechainicio(Date fechainicio) {
        this.fechainicio = fechainicio;
    }

    public void setHorainicio(Date horainicio) {
        this.horainicio = horainicio;
    }

    public void setFechafin(Date fechafin) {
        this.fechafin = fechafin;
    }

    public void setHorafin(Date horafin) {
        this.horafin = horafin;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public void setObservacionessolicitud(String observacionessolicitud) {
        this.observacionessolicitud = observacionessolicitud;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdautorizo(int idautorizo) {
        this.idautorizo = idautorizo;
    }

    public void setFechaautorizo(Date fechaautorizo) {
        this.fechaautorizo = fechaautorizo;
    }

    public void setHoraautorizo(Date horaautorizo) {
        this.horaautorizo = horaautorizo;
    }

    public void setObservacionesautorizacion(String observacionesautorizacion) {
        this.observacionesautorizacion = observacionesautorizacion;
    }

    public void setIdpersonalcita(int idpersonalcita) {
        this.idpersonalcita = idpersonalcita;
    }

    public void setFechacita(Date fechacita) {
        this.fechacita = fechacita;
    }

    public void setHoracita(Date horacita) {
        this.horacita = horacita;
    }

    public void setIdoficinacita(String idoficinacita) {
        this.idoficinacita = idoficinacita;
    }

    public void setIddeptocita(String iddeptocita) {
        this.iddeptocita = iddeptocita;
    }

    public void setCumplimiento(int cumplimiento) {
        this.cumplimiento = cumplimiento;
    }

    public void setIdsucursal(String idsucursal) {
        this.idsucursal = idsucursal;
    }

    public int getIdpermisooperador() {
        return idpermisooperador;
    }

    public int getIdoperador() {
        return idoperador;
    }

    public int getUnidad() {
        return unidad;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechainicio() {
        return fechainicio;
    }

    public Date getHorainicio() {
        return horainicio;
    }

    public Date getFechafin() {
        return fechafin;
    }

    public Date getHorafin() {
        return horafin;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public String getMotivo() {
        if (motivo == null) return "";
        return motivo;
    }

    public String getObservacionessolicitud() {
        if (observacionessolicitud == null) return "";
        return observacionessolicitud;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public String getIdoficina() {
        if (idoficina == null) return "";
        return idoficina;
    }

    public int getIdautorizo() {
        return idautorizo;
    }

    public Date getFechaautorizo() {
        return fechaautorizo;
    }

    public Date getHoraautorizo() {
        return horaautorizo;
    }

    public String getObservacionesautorizacion() {
        if (observacionesautorizacion == null) return "";
        return observacionesautorizacion;
    }

    public int getIdpersonalcita() {
        return idpersonalcita;
    }

    public Date getFechacita() {
        return fechacita;
    }

    public Date getHoracita() {
        return horacita;
    }

    public String getIdoficinacita() {
        if (idoficinacita == null) return "";
        return idoficinacita;
    }

    public String getIddeptocita() {
        if (iddeptocita == null) return "";
        return iddeptocita;
    }

    /**
     * Returns 0 when cumplimiento was never set, the same result as an explicit
     * setCumplimiento(0), so callers cannot tell the two apart.
     */
    public int getCumplimiento() {
        return cumplimiento;
    }

    public String getIdsucursal() {
        if (idsucursal == null) return "";
        return idsucursal;
    }

}
