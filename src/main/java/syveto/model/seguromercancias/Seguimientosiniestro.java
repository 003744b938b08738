/*
 * Holds the values of one seguimientosiniestro record as a mutable bean: every field is set
 * through its setter and read back through its getter, with no validation or cross-field checks.
 * String getters turn an unset (null) value into an empty string. Int fields read as 0 and Date
 * fields as null until they are set, so callers must treat 0 and null as unset for those types.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Java Bean de seguimientosiniestro
 *
 */
public class Seguimientosiniestro implements GenericModel {

    private int idseguimiento_siniestro;
    private String folioregistrosiniestro;
    private int inventario;
    private String idsucinventario;
    private int estatus;
    private int idpersonal;
    private String observaciones;
    private Date fechamod;
    private Date horamod;
    private String observacionesinventario;

    public Seguimientosiniestro() {
    }

    /**
     * Sets only the key. The delegated no-argument constructor does nothing, so every other field
     * keeps its default of 0 or null.
     */
    public Seguimientosiniestro(int idseguimiento_siniestro) {
        this();
        this.idseguimiento_siniestro = idseguimiento_siniestro;
    }

    public void setIdseguimiento_siniestro(int idseguimiento_siniestro) {
        this.idseguimiento_siniestro = idseguimiento_siniestro;
    }

    public void setFolioregistrosiniestro(String folioregistrosiniestro) {
        this.folioregistrosiniestro = folioregistrosiniestro;
    }

    public void setInventario(int inventario) {
        this.inventario = inventario;
    }

    public void setIdsucinventario(String idsucinventario) {
        this.idsucinventario = idsucinventario;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setObservacionesinventario(String observacionesinventario) {
        this.observacionesinventario = observacionesinventario;
    }

    public int getIdseguimiento_siniestro() {
        return idseguimiento_siniestro;
    }

    /**
     * Returns "" rather than null, so a caller cannot tell an unset folioregistrosiniestro from
     * one set to an empty string. The same holds for the other String getters here.
     */
    public String getFolioregistrosiniestro() {
        if (this.folioregistrosiniestro == null) {
            return "";
        }
        return this.folioregistrosiniestro;
    }

    public int getInventario() {
        return inventario;
    }

    public String getIdsucinventario() {
        if (this.idsucinventario == null) {
            return "";
        }
        return this.idsucinventario;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public String getObservaciones() {
        if (this.observaciones == null) {
            return "";
        }
        return this.observaciones;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changing it through the returned
     * reference changes this bean. fechamod and horamod are kept as two independent Date values,
     * and nothing here keeps them consistent.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public String getObservacionesinventario() {
        if (this.observacionesinventario == null) {
            return "";
        }
        return this.observacionesinventario;
    }
}
