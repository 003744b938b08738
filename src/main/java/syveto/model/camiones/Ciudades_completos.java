/*
 * Holds one city record as a plain mutable bean of fifteen private fields, each with one setter
 * that stores the value as given and one getter that returns it, with no validation or cross-field
 * checks. A caller fills the object field by field in any order, either after the empty
 * constructor or after the one that presets idciudad. String getters turn a null field into an
 * empty string, int and double fields read 0 or 0.0 until set, and the two Date fields stay null
 * until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ciudades_completos implements GenericModel {

    private int idciudad;
    private String idestado;
    private String nombre;
    private String abreviacion;
    private String idoficina;
    private double latitud;
    private double altitud;
    private int entrega;
    private double longitud;
    private int estatus;
    private String lada;
    private Date fechamod;
    private Date horamod;
    private int conexion;
    private int tipounidad;

    public Ciudades_completos() {
    }

    /**
     * Chains to the empty constructor and then sets idciudad, so every other field keeps its Java
     * default: new Ciudades_completos(7) reports 0 for getEstatus() and "" for getNombre().
     */
    public Ciudades_completos(int idciudad) {
        this();
        this.idciudad = idciudad;
    }

    public void setIdciudad(int idciudad) {
        this.idciudad = idciudad;
    }

    public void setIdestado(String idestado) {
        this.idestado = idestado;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setAbreviacion(String abreviacion) {
        this.abreviacion = abreviacion;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    /**
     * Coordinates are stored as doubles without range checks, so any value, NaN included, is kept
     * exactly as passed.
     */
    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setAltitud(double altitud) {
        this.altitud = altitud;
    }

    public void setEntrega(int entrega) {
        this.entrega = entrega;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setLada(String lada) {
        this.lada = lada;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setConexion(int conexion) {
        this.conexion = conexion;
    }

    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }

    public int getIdciudad() {
        return idciudad;
    }

    public String getIdestado() {
        // Maps null to "" so callers can call String methods on the result without a null check; a
        // stored "" and an unset field read the same.
        if (this.idestado == null) {
            return "";
        }
        return idestado;
    }

    public String getNombre() {
        if (this.nombre == null) {
            return "";
        }
        return nombre;
    }

    public String getAbreviacion() {
        if (this.abreviacion == null) {
            return "";
        }
        return abreviacion;
    }

    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getAltitud() {
        return altitud;
    }

    public int getEntrega() {
        return entrega;
    }

    public double getLongitud() {
        return longitud;
    }

    public int getEstatus() {
        return estatus;
    }

    public String getLada() {
        if (this.lada == null) {
            return "";
        }
        return lada;
    }

    /**
     * Returns the stored Date reference, or null if it was never set; unlike the String getters
     * there is no fallback value here.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getConexion() {
        return conexion;
    }

    public int getTipounidad() {
        return tipounidad;
    }
}
