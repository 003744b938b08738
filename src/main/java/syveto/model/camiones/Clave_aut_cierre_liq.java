/*
 * Records a clave tied to a liquidation, identified by its id and the tablaliq string, along with
 * the liquidation date, a status, a noeconomico value, an operator id, and who created and last
 * modified the record and when. Creation uses idpersonal_alta, fecha_alta and hora_alta, and
 * modification uses idpersonalmod, fechamod and horamod; nothing here fills one group from the
 * other. The four String fields return "" when null, ints default to 0 and Dates to null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Clave_aut_cierre_liq  implements GenericModel {

    private int idliquidacion;
    private String tablaliq;
    private Date fechaliq;
    private int estatus;
    private String clave;
    private String noeconomico;
    private int idoperador;
    private int idpersonal_alta;
    private Date fecha_alta;
    private Date hora_alta;
    private int idpersonalmod;
    private Date fechamod;
    private Date horamod;
    private String observaciones;

    public Clave_aut_cierre_liq() {
    }

    /**
     * Presets the liquidation id, its table string and the creation date and time, leaving clave,
     * estatus and all modification fields unset. fecha_alta and hora_alta are separate Date
     * arguments, so the caller chooses how one moment is split between them.
     */
    public Clave_aut_cierre_liq(int idliquidacion, String tablaliq, Date fecha_alta, Date hora_alta) {
        this();
        this.idliquidacion = idliquidacion;
        this.tablaliq = tablaliq;
        this.fecha_alta = fecha_alta;
        this.hora_alta = hora_alta;
    }

    public void setIdliquidacion(int idliquidacion) {
        this.idliquidacion = idliquidacion;
    }

    public void setTablaliq(String tablaliq) {
        this.tablaliq = tablaliq;
    }

    public void setFechaliq(Date fechaliq) {
        this.fechaliq = fechaliq;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    /**
     * Stores the clave exactly as given; this class does not generate, format or check it.
     */
    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setIdpersonal_alta(int idpersonal_alta) {
        this.idpersonal_alta = idpersonal_alta;
    }

    public void setFecha_alta(Date fecha_alta) {
        this.fecha_alta = fecha_alta;
    }

    public void setHora_alta(Date hora_alta) {
        this.hora_alta = hora_alta;
    }

    public void setIdpersonalmod(int idpersonalmod) {
        this.idpersonalmod = idpersonalmod;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public int getIdliquidacion() {
        return idliquidacion;
    }

    public String getTablaliq() {
        if (this.tablaliq == null) {
            return "";
        }
        return tablaliq;
    }

    public Date getFechaliq() {
        return fechaliq;
    }

    public int getEstatus() {
        return estatus;
    }

    /**
     * A null clave reads back as "", so to callers an unset clave and an empty one look the same.
     */
    public String getClave() {
        if (this.clave == null) {
            return "";
        }
        return clave;
    }

    public String getNoeconomico() {
        if (this.noeconomico == null) {
            return "";
        }
        return noeconomico;
    }

    public int getIdoperador() {
        return idoperador;
    }

    public int getIdpersonal_alta() {
        return idpersonal_alta;
    }

    public Date getFecha_alta() {
        return fecha_alta;
    }

    public Date getHora_alta() {
        return hora_alta;
    }

    public int getIdpersonalmod() {
        return idpersonalmod;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public String getObservaciones() {
        if (this.observaciones == null) {
            return "";
        }
        return observaciones;
    }
}
