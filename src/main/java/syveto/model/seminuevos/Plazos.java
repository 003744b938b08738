package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain data holder. Nothing checks plazo or interes; zero and negative values are stored as
 * given.
 */
public class Plazos implements GenericModel{
    private int idplazo;
    private int plazo;
    /**
     * interes is a float, while the amounts in the quote classes are doubles; carry it into a
     * double before mixing it with them.
     */
    private float interes;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Plazos(){}

    /**
     * Only idplazo is set; plazo, interes and idpersonal stay 0 and the dates stay null.
     */
    public Plazos(int idplazo){
        this();
        this.idplazo = idplazo;
    }

    /**
     * Leaves idplazo at 0, for records that do not have an id yet.
     */
    public Plazos(int plazo, float interes, int idpersonal, Date fechamod, Date horamod) {
        this.plazo = plazo;
        this.interes = interes;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    public Plazos(int idplazo, int plazo, float interes, int idpersonal, Date fechamod, Date horamod) {
        this.idplazo = idplazo;
        this.plazo = plazo;
        this.interes = interes;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }



    /**
     * Establece Idplazo
     * @param idplazo Nuevo Idplazo
     */
    public void setIdplazo(int idplazo) {
        this.idplazo = idplazo;
    }

    /**
     * Establece Plazo
     * @param plazo Nuevo Plazo
     */
    public void setPlazo(int plazo) {
        this.plazo = plazo;
    }

    /**
     * Establece Interes
     * @param interes Nuevo Interes
     */
    public void setInteres(float interes) {
        this.interes = interes;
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
     * Devuelve Idplazo
     * @return El valor del Idplazo
     */
    public int getIdplazo() {
        return this.idplazo;
    }

    /**
     * Devuelve Plazo
     * @return El valor del Plazo
     */
    public int getPlazo() {
        return this.plazo;
    }

    /**
     * Devuelve Interes
     * @return El valor del Interes
     */
    public float getInteres() {
        return this.interes;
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
