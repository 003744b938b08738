/*
 * Links a city id and a personal id under the record's own id_ciudad_mensajeria key, with a status
 * code and modification date and time. All fields are ints or Dates, so there is no null-to-empty
 * mapping here: ints default to 0 and the Date getters return null until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ciudades_mensajeria  implements GenericModel {

    private int id_ciudad_mensajeria;
    private int idciudad;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private int estatus;

    public Ciudades_mensajeria() {
    }

    /**
     * Presets only the record's own id; idciudad, idpersonal and estatus stay 0 until their
     * setters are called.
     */
    public Ciudades_mensajeria(int id_ciudad_mensajeria) {
        this();
        this.id_ciudad_mensajeria = id_ciudad_mensajeria;
    }

    public void setId_ciudad_mensajeria(int id_ciudad_mensajeria) {
        this.id_ciudad_mensajeria = id_ciudad_mensajeria;
    }

    public void setIdciudad(int idciudad) {
        this.idciudad = idciudad;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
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

    public int getId_ciudad_mensajeria() {
        return id_ciudad_mensajeria;
    }

    public int getIdciudad() {
        return idciudad;
    }

    public int getIdpersonal() {
        return idpersonal;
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
}
