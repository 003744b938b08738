package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain data holder. numprecotizacion is the only value the one-argument constructor sets. The
 * String getters return "" for null, while fechacreacion and the modification dates may be null.
 */
public class Precotizaciones implements GenericModel{
    private String numprecotizacion;
    private int idcliente;
    private Date fechacreacion;
    private String URLprecotizacion;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Precotizaciones(){}
    
    /**
     * Only numprecotizacion is set; idcliente, estatus and idpersonal stay 0 and all dates stay
     * null.
     */
    public Precotizaciones(String numprecotizacion){
        this();
        this.numprecotizacion = numprecotizacion;
    }

    /**
     * Full constructor. It does not chain to the empty no-argument constructor, so it loses no
     * setup.
     */
    public Precotizaciones(String numprecotizacion, int idcliente, Date fechacreacion, String URLprecotizacion, int estatus, int idpersonal, Date fechamod, Date horamod) {
        this.numprecotizacion = numprecotizacion;
        this.idcliente = idcliente;
        this.fechacreacion = fechacreacion;
        this.URLprecotizacion = URLprecotizacion;
        this.estatus = estatus;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    /**
     * Sets the number, status, personnel and modification dates only. idcliente stays 0, and
     * fechacreacion and URLprecotizacion stay null.
     */
    public Precotizaciones(String numprecotizacion, int estatus, int idpersonal, Date fechamod, Date horamod) {
        this.numprecotizacion = numprecotizacion;
        this.estatus = estatus;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }



    /**
     * Establece Numprecotizacion
     * @param numprecotizacion Nuevo Numprecotizacion
     */
    public void setNumprecotizacion(String numprecotizacion) {
        this.numprecotizacion = numprecotizacion;
    }

    /**
     * Establece Idcliente
     * @param idcliente Nuevo Idcliente
     */
    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    /**
     * Establece Fechacreacion
     * @param fechacreacion Nuevo Fechacreacion
     */
    public void setFechacreacion(Date fechacreacion) {
        this.fechacreacion = fechacreacion;
    }

    /**
     * Establece URLprecotizacion
     * @param URLprecotizacion Nuevo URLprecotizacion
     */
    public void setURLprecotizacion(String URLprecotizacion) {
        this.URLprecotizacion = URLprecotizacion;
    }

    /**
     * Establece Estatus
     * @param estatus Nuevo Estatus
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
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
     * Devuelve Numprecotizacion
     * @return El valor del Numprecotizacion
     */
    public String getNumprecotizacion() {
        // An unset number comes back as "", so check for empty rather than null.
        if(this.numprecotizacion == null) {
            return "";
        }
        return this.numprecotizacion;
    }

    /**
     * Devuelve Idcliente
     * @return El valor del Idcliente
     */
    public int getIdcliente() {
        return this.idcliente;
    }

    /**
     * Devuelve Fechacreacion
     * @return El valor del Fechacreacion
     */
    public Date getFechacreacion() {
        return this.fechacreacion;
    }

    /**
     * Devuelve URLprecotizacion
     * @return El valor del URLprecotizacion
     */
    public String getURLprecotizacion() {
        // Same null-to-"" rule as getNumprecotizacion.
        if(this.URLprecotizacion == null) {
            return "";
        }
        return this.URLprecotizacion;
    }

    /**
     * Devuelve Estatus
     * @return El valor del Estatus
     */
    public int getEstatus() {
        return this.estatus;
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
