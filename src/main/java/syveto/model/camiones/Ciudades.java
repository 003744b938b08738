/*
 * Holds one city record: an int key, a String state reference, name, abbreviation, office,
 * coordinates, status, lada, connection and unit-type codes, and a modification date and time. The
 * related Estados object is loaded lazily through EstadosDao, obtained from InjectorContainer, and
 * cached in objEstado. The String getters map null to "", but the lookup reads the raw field.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.camiones.EstadosDao;

import java.util.Date;

public class Ciudades implements GenericModel {

    private int idciudad;
    private String idestado;
    private String nombre;
    private String abreviacion;
    private String idoficina;
    private double latitud;
    /**
     * altitud is stored separately from latitud and longitud, and each coordinate has its own
     * setter. Nothing checks ranges or keeps the three consistent.
     */
    private double altitud;
    private int entrega;
    private double longitud;
    private int estatus;
    private String lada;
    private Date fechamod;
    private Date horamod;
    private int conexion;
    private int tipounidad;

    /**
     * Caches the state loaded by getObjEstado. It starts null, and no setter here fills or clears
     * it.
     */
    private Estados objEstado;

    public Ciudades() {
    }

    public Ciudades(int idciudad) {
        this();
        this.idciudad = idciudad;
    }

    public void setIdciudad(int var) {
        this.idciudad = var;
    }

    public void setIdestado(String var) {
        this.idestado = var;
    }

    public void setNombre(String var) {
        this.nombre = var;
    }

    public void setAbreviacion(String var) {
        this.abreviacion = var;
    }

    public void setIdoficina(String var) {
        this.idoficina = var;
    }

    public void setLatitud(double var) {
        this.latitud = var;
    }

    public void setAltitud(double var) {
        this.altitud = var;
    }

    public void setEntrega(int var) {
        this.entrega = var;
    }

    public void setLongitud(double var) {
        this.longitud = var;
    }

    public void setEstatus(int var) {
        this.estatus = var;
    }

    public void setLada(String var) {
        this.lada = var;
    }

    public void setFechamod(Date var) {
        this.fechamod = var;
    }

    public void setHoramod(Date var) {
        this.horamod = var;
    }

    public void setConexion(int var) {
        this.conexion = var;
    }

    public void setTipounidad(int var) {
        this.tipounidad = var;
    }

    public int getIdciudad() {
        return this.idciudad;
    }

    public String getIdestado() {
        if (this.idestado == null) {
            return "";
        }
        return this.idestado;
    }

    public String getNombre() {
        if (this.nombre == null) {
            return "";
        }
        return this.nombre;
    }

    public String getAbreviacion() {
        if (this.abreviacion == null) {
            return "";
        }
        return this.abreviacion;
    }

    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        }
        return this.idoficina;
    }

    public double getLatitud() {
        return this.latitud;
    }

    public double getAltitud() {
        return this.altitud;
    }

    public int getEntrega() {
        return this.entrega;
    }

    public double getLongitud() {
        return this.longitud;
    }

    public int getEstatus() {
        return this.estatus;
    }

    public String getLada() {
        if (this.lada == null) {
            return "";
        }
        return this.lada;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

    public int getConexion() {
        return this.conexion;
    }

    public int getTipounidad() {
        return this.tipounidad;
    }

    public Estados getObjEstado(boolean recargar) {
        // The lookup runs when the cache is empty or when recargar is true. setIdestado does not
        // clear the cache, so after changing the state id, pass true to load the new state.
        if (this.objEstado == null || recargar) {
            EstadosDao dao = InjectorContainer.getInject().getInstance(EstadosDao.class);
            // This reads the idestado field directly, not getIdestado, so an unset state id
            // reaches the Estados constructor as null rather than as "".
            this.objEstado = dao.find(new Estados(this.idestado));
        }
        return this.objEstado;
    }

    public Estados getObjEstado() {
        // Reuses the cached state whenever one is present.
        return this.getObjEstado(false);
    }
}
