/*
 * Mutable catalog record for a capacidad with a long id, a nombre, minimum and maximum litres, and
 * the idpersonal plus fecha and hora of its entry. It can also resolve idpersonal into a Personal
 * through a PersonalDao obtained from InjectorContainer, caching the result in objPersonal. The
 * cache is not cleared when idpersonal changes, so callers must pass recargar true after changing
 * the id.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Personal;

import java.util.Date;

public class Catalogo_capacidades implements GenericModel {
    private long idcapacidad;
    private String nombre;
    /**
     * minimolitros and maximolitros are independent ints; nothing here checks that one is below
     * the other.
     */
    private int minimolitros;
    private int maximolitros;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    /**
     * Has no setter; it is filled only by getObjPersonal and then reused until a reload is
     * requested.
     */
    private Personal objPersonal;

    public Catalogo_capacidades() {
    }

    public Catalogo_capacidades(long idcapacidad) {
        this();
        this.idcapacidad = idcapacidad;
    }

    //<editor-fold defaultstate="collapsed" desc="Setters">
    public void setIdcapacidad(long idcapacidad) {
        this.idcapacidad = idcapacidad;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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
    public long getIdcapacidad() {
        return idcapacidad;
    }

    public String getNombre() {
        if (this.nombre == null) return "";
        return this.nombre;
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
        // On the first call with recargar false the DAO is queried; a second call with false
        // returns the cached object with no query. If the lookup gave null, the null check makes
        // the next call query again.
        if (this.objPersonal == null || recargar) {
            // The DAO is taken from the injector on each lookup, so the class holds no DAO field.
            dao = InjectorContainer.getInject().getInstance(PersonalDao.class);
            // Uses the current idpersonal; after setIdpersonal the cached Personal still matches
            // the old id until a call with recargar true.
            this.objPersonal = dao.findByidpersonal(getIdpersonal());
        }
        return this.objPersonal;
    }

    /**
     * Shortcut for getObjPersonal(false), so it queries only when nothing is cached.
     */
    public Personal getObjPersonal() {
        return getObjPersonal(false);
    }
    //</editor-fold>

}
