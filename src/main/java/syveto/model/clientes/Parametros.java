package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * General parameter definition with a name, a status and notes. There is no id constructor, so
 * idparametro reads 0.0 until setIdparametro is called.
 */
public class Parametros implements GenericModel {

    /**
     * Held as a double, while Parametros_cliente keeps idparametro as an int. Comparing the two
     * widens the int, so 3.0 == 3 holds.
     */
    private double idparametro;
    private String nombre;
    private int estatus;
    private String observaciones;
    /**
     * Also a double, unlike the int idpersonal used elsewhere in this package.
     */
    private double idpersonal;
    private Date fechamod;
    private Date horamod;

    public Parametros() {
    }

    /**
     *
     * @param idparametro {@code idparametro} Id del parametro
     */
    public void setIdparametro(double idparametro) {
        this.idparametro = idparametro;
    }

    /**
     *
     * @param nombre {@code nombre} Nombre del parametro
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     *
     * @param estatus {@code estatus} Estatus del parametro
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    /**
     *
     * @param observaciones {@code observaciones} Comentarios del parametro
     */
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    /**
     *
     * @param idpersonal {@code idpersonal} Id del personal con el que se realizo
     * la ultima modificacion
     */
    public void setIdpersonal(double idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     *
     * @param fechamod {@code fechamod} Fecha en que se realizo la ultima
     * modificacion
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     *
     * @param horamod {@code horamod} Hora en que se realizo la ultima
     * modificacion
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     *
     * @return {@code idparametro} Id del parametro
     */
    public double getIdparametro() {
        return idparametro;
    }

    /**
     *
     * @return {@code nombre} Nombre del parametro
     */
    public String getNombre() {
        // Null nombre and observaciones read as "", so an unset value and an empty one look the
        // same.
        if (nombre == null) {
            return "";
        }
        return nombre;
    }

    /**
     *
     * @return {@code estatus} Estatus del parametro
     */
    public int getEstatus() {
        return estatus;
    }

    /**
     *
     * @return {@code observaciones} Comentarios del parametro
     */
    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        }
        return observaciones;
    }

    /**
     *
     * @return {@code idpersonal} Id del personal con el que se realizo la
     * ultima modificacion
     */
    public double getIdpersonal() {
        return idpersonal;
    }

    /**
     *
     * @return {@code fechamod} Fecha en que se realizo la ultima modificacion
     */
    public Date getFechamod() {
        return fechamod;
    }

    /**
     *
     * @return {@code horamod} Hora en que se realizo la ultima modificacion
     */
    public Date getHoramod() {
        return horamod;
    }

}
