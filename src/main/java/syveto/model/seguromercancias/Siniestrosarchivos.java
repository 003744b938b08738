/*
 * Holds the values of a siniestrosarchivos record: urlarchivo, tipo and nombre as text, and
 * fechaalta and horaalta as separate Date objects. It refers to other records only through the int
 * idsiniestro_unidad, a field name also used by Siniestrosobservaciones, Siniestrostalones and
 * SiniestrostalonesMA. String getters return "" for null, and Date getters return the stored
 * reference or null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Java Bean de siniestrosarchivos
 *
 */
public class Siniestrosarchivos implements GenericModel {

    private int idarchivo;
    private int idsiniestro_unidad;
    private String urlarchivo;
    private String tipo;
    private Date fechaalta;
    private Date horaalta;
    private int idpersonalalta;
    private String nombre;

    public Siniestrosarchivos() {
    }

    public Siniestrosarchivos(int idarchivo) {
        this();
        this.idarchivo = idarchivo;
    }

    public void setIdarchivo(int idarchivo) {
        this.idarchivo = idarchivo;
    }

    public void setIdsiniestro_unidad(int idsiniestro_unidad) {
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    /**
     * urlarchivo is stored exactly as given, with no format or emptiness check.
     */
    public void setUrlarchivo(String urlarchivo) {
        this.urlarchivo = urlarchivo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setFechaalta(Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public void setHoraalta(Date horaalta) {
        this.horaalta = horaalta;
    }

    public void setIdpersonalalta(int idpersonalalta) {
        this.idpersonalalta = idpersonalalta;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getIdarchivo() {
        return idarchivo;
    }

    public int getIdsiniestro_unidad() {
        return idsiniestro_unidad;
    }

    public String getUrlarchivo() {
        if (this.urlarchivo == null) {
            return "";
        }
        return this.urlarchivo;
    }

    public String getTipo() {
        if (this.tipo == null) {
            return "";
        }
        return this.tipo;
    }

    /**
     * Returns the same Date instance that was passed to setFechaalta, so mutating it alters this
     * bean's state.
     */
    public Date getFechaalta() {
        return fechaalta;
    }

    public Date getHoraalta() {
        return horaalta;
    }

    public int getIdpersonalalta() {
        return idpersonalalta;
    }

    public String getNombre() {
        if (this.nombre == null) {
            return "";
        }
        return this.nombre;
    }
}
