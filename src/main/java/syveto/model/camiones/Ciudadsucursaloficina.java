/*
 * Extends the zone, city and office association with a capturing department, a zone department and
 * a second office id for the zone. The four-argument constructor presets the fields passed to it,
 * and the rest are filled through setters in any order. Both String fields, idoficina and
 * idoficinazona, return "" when null, so the two office ids can be compared without a null check.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ciudadsucursaloficina  implements GenericModel {

    private int idzona;
    private int idciudad;
    private String idoficina;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private int deptocapturo;
    private int deptozona;
    private String idoficinazona;

    public Ciudadsucursaloficina() {
    }

    /**
     * Sets idzona, idciudad, deptocapturo and idoficinazona but not deptozona or idoficina, which
     * read 0 and "" until their setters run. The first three parameters are all ints, so mixing up
     * their order compiles and stores the values in the wrong fields.
     */
    public Ciudadsucursaloficina(int idzona, int idciudad, int deptocapturo, String idoficinazona) {
        this();
        this.idzona = idzona;
        this.idciudad = idciudad;
        this.deptocapturo = deptocapturo;
        this.idoficinazona = idoficinazona;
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

    public void setDeptocapturo(int deptocapturo) {
        this.deptocapturo = deptocapturo;
    }

    public void setDeptozona(int deptozona) {
        this.deptozona = deptozona;
    }

    public void setIdoficinazona(String idoficinazona) {
        this.idoficinazona = idoficinazona;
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

    public int getDeptocapturo() {
        return deptocapturo;
    }

    public int getDeptozona() {
        return deptozona;
    }

    public String getIdoficinazona() {
        if (this.idoficinazona == null) {
            return "";
        }
        return idoficinazona;
    }
}
