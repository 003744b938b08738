/*
 * Links a person id to an idvale string and a date and time. It can also load the matching
 * Personal object on demand through PersonalDao, which it obtains from InjectorContainer, and
 * caches the result in objPersonal.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Personal;

import java.util.Date;

public class Chalecos implements GenericModel {

    private int idpersonal;
    private String idvale;
    private Date fecha;
    private Date hora;
    private Personal objPersonal;

    public Chalecos() {
    }

    public Chalecos(int idpersonal) {
        this();
        this.idpersonal = idpersonal;
    }

    public void setIdpersonal(int var) {
        this.idpersonal = var;
    }

    public void setIdvale(String var) {
        this.idvale = var;
    }

    public void setFecha(Date var) {
        this.fecha = var;
    }

    public void setHora(Date var) {
        this.hora = var;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public String getIdvale() {
        if (this.idvale == null) {
            return "";
        }
        return this.idvale;
    }

    public Date getFecha() {
        return this.fecha;
    }

    public Date getHora() {
        return this.hora;
    }

    public Personal getObjPersonal(boolean recargar) {
        // The DAO lookup runs when nothing is cached yet or when recargar is true. The cache is
        // not cleared when setIdpersonal changes the id, so after such a change callers must pass
        // true to get the matching person.
        if (this.objPersonal == null || recargar) {
            PersonalDao dao = InjectorContainer.getInject().getInstance(PersonalDao.class);
            // Whatever findByidpersonal returns is cached. Because the null check above runs again
            // on the next call, a null result leads to a new lookup each time.
            this.objPersonal = dao.findByidpersonal(this.getIdpersonal());
        }
        return this.objPersonal;
    }

    public Personal getObjPersonal() {
        // Uses the cached object whenever one exists.
        return this.getObjPersonal(false);
    }

}
