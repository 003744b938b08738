package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain data holder. There are no String fields, so no getter here applies a null default; the
 * Date getters return null when unset.
 */
public class Preasignaciones implements GenericModel{
    private int idstock;
    private int idzona;
    private int idpuntoventa;
    private Date fechamod;
    private Date horamod;

    public Preasignaciones(){}


    /**
     * Leaves idstock at 0; set it afterwards through setIdstock if the record needs one.
     */
    public Preasignaciones(int idzona, int idpuntoventa, Date fechamod, Date horamod) {
        this.idzona = idzona;
        this.idpuntoventa = idpuntoventa;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    public Preasignaciones(int idstock, int idzona, int idpuntoventa, Date fechamod, Date horamod) {
        this.idstock = idstock;
        this.idzona = idzona;
        this.idpuntoventa = idpuntoventa;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    /**
     * Only idstock is set; idzona and idpuntoventa stay 0 and both dates stay null.
     */
    public Preasignaciones(int idstock){
        this();
        this.idstock = idstock;
    }



    /**
     * Establece Idstock
     * @param idstock Nuevo Idstock
     */
    public void setIdstock(int idstock) {
        this.idstock = idstock;
    }

    /**
     * Establece Idzona
     * @param idzona Nuevo Idzona
     */
    public void setIdzona(int idzona) {
        this.idzona = idzona;
    }

    /**
     * Establece Idpuntoventa
     * @param idpuntoventa Nuevo Idpuntoventa
     */
    public void setIdpuntoventa(int idpuntoventa) {
        this.idpuntoventa = idpuntoventa;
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
     * Devuelve Idstock
     * @return El valor del Idstock
     */
    public int getIdstock() {
        return this.idstock;
    }

    /**
     * Devuelve Idzona
     * @return El valor del Idzona
     */
    public int getIdzona() {
        return this.idzona;
    }

    /**
     * Devuelve Idpuntoventa
     * @return El valor del Idpuntoventa
     */
    public int getIdpuntoventa() {
        return this.idpuntoventa;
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
