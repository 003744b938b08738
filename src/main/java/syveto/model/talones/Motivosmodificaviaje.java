/*
 * Data holder implementing GenericModel for a reason record, with an id, a name, a status, two
 * integer flags, the personnel id and two Date fields. Alongside the plain fields, it can fetch
 * the matching Personal object. It gets a PersonalDao from InjectorContainer, looks the object up
 * by the stored personnel id and keeps the result on the instance. So the personnel id must be set
 * before the first call to getObjPersonal.
 */
package syveto.model.talones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Personal;

import java.util.Date;

public class Motivosmodificaviaje implements GenericModel{
    private int idmotivo;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private String nombre;
    private int estatus;
    private int necesitaautorizacion;
    private int permiso;
    /**
     * Cache filled by getObjPersonal; it stays null until the first lookup and is never cleared by
     * any setter.
     */
    private Personal objPersonal;

    public Motivosmodificaviaje() {
    }

    public Motivosmodificaviaje(int idmotivo) {
        this();
        this.idmotivo = idmotivo;
    }

    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }

    /**
     * Changing the id here leaves any cached Personal in place, so the next getObjPersonal() still
     * returns the old person; call getObjPersonal(true) after changing it.
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setNecesitaautorizacion(int necesitaautorizacion) {
        this.necesitaautorizacion = necesitaautorizacion;
    }

    public void setPermiso(int permiso) {
        this.permiso = permiso;
    }

    public int getIdmotivo() {
        return idmotivo;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public String getNombre() {
        if(nombre == null){
            return "";
        }
        return nombre;
    }

    public int getEstatus() {
        return estatus;
    }

    public int getNecesitaautorizacion() {
        return necesitaautorizacion;
    }

    public int getPermiso() {
        return permiso;
    }

    /**
     * If the DAO finds nothing and returns null, the cache stays null, so every later call repeats
     * the lookup. For example, with an idpersonal of 0 that matches no row, each call goes back to
     * the DAO.
     */
    public Personal getObjPersonal(boolean recargar) {
        // loaded lazily; recargar forces a fresh lookup
        if(objPersonal == null || recargar){
            PersonalDao dao = InjectorContainer.getInject().getInstance(PersonalDao.class);
            // Uses the current getIdpersonal() value at call time, so the person returned is the
            // one matching whatever id was last set.
            objPersonal = dao.findByidpersonal(getIdpersonal());
        }
        return objPersonal;
    }

    /**
     * Reuses the cached object when one exists, and looks it up only on the first call or while
     * the cache is still null.
     */
    public Personal getObjPersonal() {
        return getObjPersonal(false);
    }
    
    
    
}
