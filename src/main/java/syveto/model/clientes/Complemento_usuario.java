/*
 * Holds one complement record for a personnel id, with an idempresa value, an estatus, the
 * idpersonalmod of whoever last changed it, and separate modification date and time fields. It
 * offers only setters and getters, and the one String getter maps null to "".
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Se crea la clase Complemento usuario para las funciones del catalogo de
 * Complemento usuario.
 */
public class Complemento_usuario implements GenericModel {
    // ATRIBUTOS
    private int idpersonal;
    private String idempresa;
    private int estatus;
    private int idpersonalmod;
    private Date fechamod;
    private Date horamod;

    public Complemento_usuario() {}

    /**
     * Sets only idpersonal; every other field keeps its default, so idpersonalmod and estatus read
     * 0 until set.
     */
    public Complemento_usuario(
        int idpersonal
    ) {
        this();
        this.idpersonal = idpersonal;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdempresa(String idempresa) {
        this.idempresa = idempresa;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    /**
     * Kept separate from idpersonal, which is the record's key, so setting one never changes the
     * other.
     */
    public void setIdpersonalmod(int idpersonalmod) {
        this.idpersonalmod = idpersonalmod;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Reports an unset idempresa as "" rather than null.
     */
    public String getIdempresa() {
        if(this.idempresa == null){
            return "";
        }
        return idempresa;
    }

    public int getEstatus() {
        return estatus;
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
}
