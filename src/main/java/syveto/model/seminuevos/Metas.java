package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain data holder; each field is stored exactly as given and no setter checks or converts any
 * value.
 */
public class Metas implements GenericModel{
    private int idtipounidad;
    private int idzona;
    private int meta;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Metas(){}

    /**
     * Sets only the two identifying fields; meta and idpersonal stay 0 and both dates stay null
     * until set.
     */
    public Metas(int idtipounidad, int idzona){
        this();
        this.idtipounidad = idtipounidad;
        this.idzona = idzona;
    }

    /**
     * This constructor does not chain to the no-argument one; that one has an empty body, so both
     * start from the same defaults.
     */
    public Metas(int idtipounidad, int idzona, int meta, int idpersonal, Date fechamod, Date horamod) {
        this.idtipounidad = idtipounidad;
        this.idzona = idzona;
        this.meta = meta;
        this.idpersonal = idpersonal;
        // fechamod and horamod keep the caller's Date objects, so later changes to those objects
        // show through the getters.
        this.fechamod = fechamod;
        this.horamod = horamod;
    }



    /**
     * Establece Idtipounidad
     * @param idtipounidad Nuevo Idtipounidad
     */
    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    /**
     * Establece Idzona
     * @param idzona Nuevo Idzona
     */
    public void setIdzona(int idzona) {
        this.idzona = idzona;
    }

    /**
     * Establece Meta
     * @param meta Nuevo Meta
     */
    public void setMeta(int meta) {
        this.meta = meta;
    }

    /**
     * Establece Idpersonal
     * @param idpersonal Nuevo Idpersonal
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Establece Fechamod
     * @param fechamod Nuevo Fechamod
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     * Establece Horamod
     * @param horamod Nuevo Horamod
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     * Devuelve Idtipounidad
     * @return El valor del Idtipounidad
     */
    public int getIdtipounidad() {
        return this.idtipounidad;
    }

    /**
     * Devuelve Idzona
     * @return El valor del Idzona
     */
    public int getIdzona() {
        return this.idzona;
    }

    /**
     * Devuelve Meta
     * @return El valor del Meta
     */
    public int getMeta() {
        return this.meta;
    }

    /**
     * Devuelve Idpersonal
     * @return El valor del Idpersonal
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }

    /**
     * Devuelve Fechamod
     * @return El valor del Fechamod
     */
    public Date getFechamod() {
        return this.fechamod;
    }

    /**
     * Devuelve Horamod
     * @return El valor del Horamod
     */
    public Date getHoramod() {
        return this.horamod;
    }

}
