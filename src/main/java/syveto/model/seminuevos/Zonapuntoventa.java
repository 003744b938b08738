package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase modelo para la relacion entre zonas y puntos de venta
 * 
 */
public class Zonapuntoventa implements GenericModel {
    
    /**
     * The ids are plain ints, so an unset id reads as 0, never null.
     */
    private int idzona;
    private int idpuntoventa;
    private int idpersonal;
    private int idtipoexhibicion;
    /**
     * Dates are stored by reference, so a later change to the passed Date also shows here.
     */
    private Date fechamod;
    private Date horamod;
    
    /**Constructor vacio*/
    public Zonapuntoventa() {
    }

    /**
     * Constructor con los datos de la clasepara identificar un registro
     * @param idzona
     * @param idpuntoventa 
     */
    public Zonapuntoventa(int idzona, int idpuntoventa) {
        // The empty constructor sets nothing, so the other fields keep their defaults: 0 for ints
        // and null for dates.
        this();
        this.idzona = idzona;
        this.idpuntoventa = idpuntoventa;
    }
    
    /**
     * Constructor con datos principales
     * @param idpersonal
     * @param idtipoexhibicion
     * @param fechamod
     * @param horamod 
     */
    public Zonapuntoventa(int idpersonal, int idtipoexhibicion, Date fechamod, Date horamod) {
        // This constructor leaves idzona and idpuntoventa at 0, so the object has no zone or point
        // of sale until the setters are called.
        this.idpersonal = idpersonal;
        this.idtipoexhibicion = idtipoexhibicion;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
    /**
     * Constructor con todos los datos
     * @param idzona
     * @param idpuntoventa
     * @param idpersonal
     * @param idtipoexhibicion
     * @param fechamod
     * @param horamod 
     */
    public Zonapuntoventa(int idzona, int idpuntoventa, int idpersonal, int idtipoexhibicion, Date fechamod, Date horamod) {
        this.idzona = idzona;
        this.idpuntoventa = idpuntoventa;
        this.idpersonal = idpersonal;
        this.idtipoexhibicion = idtipoexhibicion;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
    /**
     * Metodos para asignar valores
     * @param idzona 
     */
    public void setIdzona(int idzona) {
        this.idzona = idzona;
    }

    public void setIdpuntoventa(int idpuntoventa) {
        this.idpuntoventa = idpuntoventa;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdtipoexhibicion(int idtipoexhibicion) {
        this.idtipoexhibicion = idtipoexhibicion;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     * Metodos para obtener valores de la clase
     * @return 
     */
    public int getIdzona() {
        return idzona;
    }

    public int getIdpuntoventa() {
        return idpuntoventa;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getIdtipoexhibicion() {
        return idtipoexhibicion;
    }

    /**
     * Returns null unless a date was given to a constructor or to the setter.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
