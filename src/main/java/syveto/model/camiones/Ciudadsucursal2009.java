/*
 * Holds a zone id, city id, office id, personal id and modification date and time; the fields
 * match Ciudadsuc_zonadistribucion except that there is no estatus. Setters store values
 * unchecked, and getIdoficina() turns null into "".
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ciudadsucursal2009  implements GenericModel {

    private int idzona;
    private int idciudad;
    private String idoficina;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Ciudadsucursal2009() {
    }

    /**
     * Presets idzona and idciudad, in that order; idpersonal stays 0 and both Dates stay null
     * until set.
     */
    public Ciudadsucursal2009(int idzona, int idciudad) {
        this();
        this.idzona = idzona;
        this.idciudad = idciudad;
    }

    public void setIdzona(int idzona) {
        this.idzona = idzona;
    }

    public void setIdciudad(int idciudad) {
        this.idciudad = idciudad;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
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

    public int getIdzona() {
        return idzona;
    }

    public int getIdciudad() {
        return idciudad;
    }

    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        }
        return idoficina;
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
}
