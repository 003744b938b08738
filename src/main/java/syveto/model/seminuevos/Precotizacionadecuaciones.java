package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain data holder. numprecotizacion, numunidad and numadecuacion are the values the short
 * constructor sets, so together they name one row. The String getters turn null into "".
 */
public class Precotizacionadecuaciones implements GenericModel{
    private String numprecotizacion;
    private int    numunidad;
    private int    numadecuacion;
    private String nombre;
    /**
     * costo and ivadecuacion are doubles, so sums of them carry binary rounding; round before
     * comparing or showing amounts.
     */
    private double costo;
    /**
     * incluyeiva and financiada are plain ints, and no value range is enforced here.
     */
    private int    incluyeiva;
    private double ivadecuacion;
    private int    financiada;
    private int    idpersonal;
    private Date   fechamod;
    private Date   horamod;

    public Precotizacionadecuaciones(){}

    /**
     * Sets only the three naming values; nombre stays null, the amounts and flags 0, and both
     * dates null.
     */
    public Precotizacionadecuaciones(String numprecotizacion, int numunidad, int numadecuacion){
        this();
        this.numprecotizacion = numprecotizacion;
        this.numunidad = numunidad;
        this.numadecuacion = numadecuacion;
    }

    /**
     * Every argument maps to the field of the same name, in field order. The two doubles and the
     * int flags sit next to each other, so a swapped argument still compiles.
     */
    public Precotizacionadecuaciones(String numprecotizacion, int numunidad, int numadecuacion, String nombre, double costo, int incluyeiva, double ivadecuacion, int financiada, int idpersonal, Date fechamod, Date horamod) {
        this.numprecotizacion = numprecotizacion;
        this.numunidad = numunidad;
        this.numadecuacion = numadecuacion;
        this.nombre = nombre;
        this.costo = costo;
        this.incluyeiva = incluyeiva;
        this.ivadecuacion = ivadecuacion;
        this.financiada = financiada;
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
     * Establece Numunidad
     * @param numunidad Nuevo Numunidad
     */
    public void setNumunidad(int numunidad) {
        this.numunidad = numunidad;
    }

    /**
     * Establece Numadecuacion
     * @param numadecuacion Nuevo Numadecuacion
     */
    public void setNumadecuacion(int numadecuacion) {
        this.numadecuacion = numadecuacion;
    }

    /**
     * Establece Nombre
     * @param nombre Nuevo Nombre
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Establece Costo
     * @param costo Nuevo Costo
     */
    public void setCosto(double costo) {
        this.costo = costo;
    }

    /**
     * Establece Incluyeiva
     * @param incluyeiva Nuevo Incluyeiva
     */
    public void setIncluyeiva(int incluyeiva) {
        this.incluyeiva = incluyeiva;
    }

    /**
     * Establece Ivadecuacion
     * @param ivadecuacion Nuevo Ivadecuacion
     */
    public void setIvadecuacion(double ivadecuacion) {
        this.ivadecuacion = ivadecuacion;
    }

    /**
     * Establece Financiada
     * @param financiada Nuevo Financiada
     */
    public void setFinanciada(int financiada) {
        this.financiada = financiada;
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
        // Null is returned as "" so the value can be used directly as text. A record built with
        // the no-argument constructor therefore shows an empty quote number, not null.
        if(this.numprecotizacion == null) {
            return "";
        }
        return this.numprecotizacion;
    }

    /**
     * Devuelve Numunidad
     * @return El valor del Numunidad
     */
    public int getNumunidad() {
        return this.numunidad;
    }

    /**
     * Devuelve Numadecuacion
     * @return El valor del Numadecuacion
     */
    public int getNumadecuacion() {
        return this.numadecuacion;
    }

    /**
     * Devuelve Nombre
     * @return El valor del Nombre
     */
    public String getNombre() {
        // Same null-to-"" rule as getNumprecotizacion.
        if(this.nombre == null) {
            return "";
        }
        return this.nombre;
    }

    /**
     * Devuelve Costo
     * @return El valor del Costo
     */
    public double getCosto() {
        return this.costo;
    }

    /**
     * Devuelve Incluyeiva
     * @return El valor del Incluyeiva
     */
    public int getIncluyeiva() {
        return this.incluyeiva;
    }

    /**
     * Devuelve Ivadecuacion
     * @return El valor del Ivadecuacion
     */
    public double getIvadecuacion() {
        return this.ivadecuacion;
    }

    /**
     * Devuelve Financiada
     * @return El valor del Financiada
     */
    public int getFinanciada() {
        return this.financiada;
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
