/*
 * Holds one record built around iddocumentopendiente and idoficina, with a folio, a reason id,
 * observation text, a double totalrebaje, an idpersonal_aut id and four Date fields. Values pass
 * through setters and getters untouched. The only transformation is that the three String getters
 * turn null into an empty string. fecha, hora, fechamod and horamod are independent fields, so
 * setting one never changes another.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Detalle_documentospendientes_sustituciones implements GenericModel {

    private int iddocumentopendiente;
    private String idoficina;
    private String folio;
    private int idmotivo_sustitucion;
    private String observaciones;
    private double totalrebaje;
    private int idpersonal_aut;
    private Date fecha;
    private Date hora;
    private Date fechamod;
    private Date horamod;

    public Detalle_documentospendientes_sustituciones() {
    }

    /**
     * Chains to the empty constructor and sets these two fields. folio and observaciones read as
     * empty strings, and all four dates read as null, until they are set.
     */
    public Detalle_documentospendientes_sustituciones(int iddocumentopendiente, String idoficina) {
        this();
        this.iddocumentopendiente = iddocumentopendiente;
        this.idoficina = idoficina;
    }

    public void setIddocumentopendiente(int iddocumentopendiente) {
        this.iddocumentopendiente = iddocumentopendiente;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setIdmotivo_sustitucion(int idmotivo_sustitucion) {
        this.idmotivo_sustitucion = idmotivo_sustitucion;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    /**
     * Kept as the given double without rounding, and nothing in this class computes it from other
     * fields or limits its sign.
     */
    public void setTotalrebaje(double totalrebaje) {
        this.totalrebaje = totalrebaje;
    }

    public void setIdpersonal_aut(int idpersonal_aut) {
        this.idpersonal_aut = idpersonal_aut;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIddocumentopendiente() {
        return iddocumentopendiente;
    }

    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        } else {
            return idoficina;
        }
    }

    public String getFolio() {
        if (folio == null) {
            return "";
        } else {
            return folio;
        }
    }

    public int getIdmotivo_sustitucion() {
        return idmotivo_sustitucion;
    }

    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        } else {
            return observaciones;
        }
    }

    public double getTotalrebaje() {
        return totalrebaje;
    }

    public int getIdpersonal_aut() {
        return idpersonal_aut;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Returns the same Date object that was passed to setHora, or null if none was passed, so
     * editing the returned object changes this record too.
     */
    public Date getHora() {
        return hora;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
