package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de la clase para las zonas de exhibicion
 * 
 */
public class Zonas implements GenericModel {
    
    private int idzona;
    private int idpersonal;
    private Date fechacreacion;
    private String nombre;
    /**
     * Plain int that defaults to 0 when not given; no setter or constructor checks its value.
     */
    private int estatus;
    private Date fechamod;
    private Date horamod;
    
    /**
     * Constructor vacio
     */
    public Zonas() {
    }
    
    /**
     * Constructor con el dato minimo para identificar un registro
     * @param idzona 
     */
    public Zonas(int idzona) {
        this();
        this.idzona = idzona;
    }
    
    /**
     * Constructor de la clase con algunos datos
     * @param idzona
     * @param idpersonal
     * @param estatus
     * @param fechamod
     * @param horamod 
     */
    public Zonas(int idzona, int idpersonal, int estatus, Date fechamod, Date horamod) {
        // This constructor leaves nombre and fechacreacion null; getNombre then reports the name
        // as an empty string.
        this.idzona = idzona;
        this.idpersonal = idpersonal;
        this.estatus = estatus;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
    /**
     * Constructor de la clase con datos y nombre, sin fecha de creacion
     * @param idzona
     * @param idpersonal
     * @param nombre
     * @param estatus
     * @param fechamod
     * @param horamod 
     */
    public Zonas(int idzona, int idpersonal, String nombre, int estatus, Date fechamod, Date horamod) {
        // Only fechacreacion stays null with this constructor.
        this.idzona = idzona;
        this.idpersonal = idpersonal;
        this.nombre = nombre;
        this.estatus = estatus;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
    /**
     * Constructor de la clase sin el id de la zona
     * @param idpersonal
     * @param fechacreacion
     * @param nombre
     * @param estatus
     * @param fechamod
     * @param horamod 
     */
    public Zonas(int idpersonal, Date fechacreacion, String nombre, int estatus, Date fechamod, Date horamod) {
        // This constructor leaves idzona at 0; call setIdzona before the object can identify a
        // record.
        this.idpersonal = idpersonal;
        this.fechacreacion = fechacreacion;
        this.nombre = nombre;
        this.estatus = estatus;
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

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechacreacion(Date fechacreacion) {
        this.fechacreacion = fechacreacion;
    }
    
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /***
     * Metodos para obtener informacion de la clase
     * @return 
     */
    public int getIdzona() {
        return idzona;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Unlike getNombre, this returns null when the creation date was never set.
     */
    public Date getFechacreacion() {
        return fechacreacion;
    }
    
    /**
     * Returns an empty string when no name was set, so callers cannot tell an unset name from an
     * empty one.
     */
    public String getNombre() {
        if(nombre == null){
            return "";
        }
        return nombre;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
