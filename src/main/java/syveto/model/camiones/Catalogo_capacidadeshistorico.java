/*
 * History record for capacidades that copies the fields of Catalogo_capacidades and adds its own
 * long id and an int estatus. Like that class, it resolves idpersonal into a Personal on demand
 * through a PersonalDao taken from InjectorContainer. The Personal is cached in objPersonal and
 * refreshed only when empty or when recargar is true. Strings read as "" when null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Personal;

import java.util.Date;

public class Catalogo_capacidadeshistorico implements GenericModel {
    /**
     * Own key of this entry, separate from idcapacidad, so several entries can carry the same
     * idcapacidad.
     */
    private long id;
    private long idcapacidad;
    private String nombre;
    private int estatus;
    private int minimolitros;
    private int maximolitros;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    /**
     * Filled only by getObjPersonal; there is no setter for it.
     */
    private Personal objPersonal;

    public Catalogo_capacidadeshistorico() {
    }

    /**
     * Sets only id; idcapacidad and the other values must be set separately.
     */
    public Catalogo_capacidadeshistorico(long id) {
        this();
        this.id = id;
    }

    //<editor-fold defaultstate="collapsed" desc="Setters">
    public void setId(long id) {
        this.id = id;
    }

    public void setIdcapacidad(long idcapacidad) {
        this.idcapacidad = idcapacidad;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setMinimolitros(int minimolitros) {
        this.minimolitros = minimolitros;
    }

    public void setMaximolitros(int maximolitros) {
        this.maximolitros = maximolitros;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getters">
    public long getId() {
        return id;
    }

    public long getIdcapacidad() {
        return idcapacidad;
    }

    public String getNombre() {
        if (this.nombre == null) return "";
        return this.nombre;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getMinimolitros() {
        return minimolitros;
    }

    public int getMaximolitros() {
        return maximolitros;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    // Carga el personal por idpersonal la primera vez o cuando se pide recargar
    public Personal getObjPersonal(boolean recargar) {
        PersonalDao dao;
        // Queries when nothing is cached or recargar is true; with a cached value and false, the
        // stored Personal is returned with no DAO call.
        if (this.objPersonal == null || recargar) {
            dao = InjectorContainer.getInject().getInstance(PersonalDao.class);
            // Looks up by the current idpersonal; changing idpersonal later does not update this
            // cache unless recargar is true.
            this.objPersonal = dao.findByidpersonal(getIdpersonal());
        }
        return this.objPersonal;
    }

    /**
     * Same as getObjPersonal(false): reuses a cached Personal if one is present.
     */
    public Personal getObjPersonal() {
        return getObjPersonal(false);
    }
    //</editor-fold>

}
