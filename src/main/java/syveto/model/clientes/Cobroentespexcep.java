/*
 * Holds one pairing of two clients, the first keyed by idclienteexc and idoficinaexc and the
 * second by idclientecobro and idoficinacobro, together with a start date, an amount, a personnel
 * id and a modification date. Numbers default to 0 and dates to null until set, and the two String
 * getters turn null into an empty string. The getObj methods turn the stored ids into Clientes2009
 * and Personal objects through DAOs taken from InjectorContainer, and cache each result in a
 * field. Set the ids before the first getObj call, because the setters do not clear that cache.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.clientes.Clientes2009Dao;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Personal;

import java.util.Date;

/*
 * Se crea la clase cobroentespexepc para las funciones del catalogo de
 * cobros con excepcion.
 */
public class Cobroentespexcep implements GenericModel {
    // ATRIBUTOS
    private int idclienteexc;
    private String idoficinaexc;
    private int idclientecobro;
    private String idoficinacobro;
    private Date fechainicio;
    private double importe;
    private int idpersonal;
    private Date fechamod;

    /**
     * Cached client found by idclienteexc and idoficinaexc; it stays null until getObjClienteExc
     * runs and is replaced only when that method finds it null or gets recargar true.
     */
    private Clientes2009 objClienteExc;
    private Clientes2009 objClienteCobro;
    private Personal objPersonal;

    public Cobroentespexcep() {}

    /**
     * Fills only the four key fields, so importe stays 0.0, idpersonal 0 and both dates null.
     */
    public Cobroentespexcep(
            int idclienteexc,
            String idoficinaexc,
            int idclientecobro,
            String idoficinacobro
    ) {
        this();
        this.idclienteexc = idclienteexc;
        this.idoficinaexc = idoficinaexc;
        this.idclientecobro = idclientecobro;
        this.idoficinacobro = idoficinacobro;
    }

    public void setIdclienteexc(int idclienteexc) {
        this.idclienteexc = idclienteexc;
    }

    public void setIdoficinaexc(String idoficinaexc) {
        this.idoficinaexc = idoficinaexc;
    }

    public void setIdclientecobro(int idclientecobro) {
        this.idclientecobro = idclientecobro;
    }

    public void setIdoficinacobro(String idoficinacobro) {
        this.idoficinacobro = idoficinacobro;
    }

    public void setFechainicio(Date fechainicio) {
        this.fechainicio = fechainicio;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public int getIdclienteexc() {
        return idclienteexc;
    }

    /**
     * Unset offices read as "", so callers need no null check, but the lookups below pass the raw
     * field, which may still be null.
     */
    public String getIdoficinaexc() {
        if(this.idoficinaexc == null){
            return "";
        }
        return idoficinaexc;
    }

    public int getIdclientecobro() {
        return idclientecobro;
    }

    public String getIdoficinacobro() {
        if(this.idoficinacobro == null){
            return "";
        }
        return idoficinacobro;
    }

    public Date getFechainicio() {
        return fechainicio;
    }

    public double getImporte() {
        return importe;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    /**
     * Runs a new query when nothing is cached or recargar is true, otherwise returns the cached
     * client. A null result is stored too, so the next plain call queries again.
     */
    public Clientes2009 getObjClienteExc(boolean recargar) {
        if (this.objClienteExc == null || recargar) {
            Clientes2009Dao objClienteDao = InjectorContainer.getInject().getInstance(Clientes2009Dao.class);
            this.objClienteExc = objClienteDao.find(new Clientes2009(idclienteexc, idoficinaexc));
        }
        return objClienteExc;
    }

    public Clientes2009 getObjClienteExc() {
        return this.getObjClienteExc(false);
    }

    public Clientes2009 getObjClienteCobro(boolean recargar) {
        if (this.objClienteCobro == null || recargar) {
            Clientes2009Dao objClienteDao = InjectorContainer.getInject().getInstance(Clientes2009Dao.class);
            this.objClienteCobro = objClienteDao.find(new Clientes2009(idclientecobro, idoficinacobro));
        }
        return objClienteCobro;
    }

    public Clientes2009 getObjClienteCobro() {
        return this.getObjClienteCobro(false);
    }

    public Personal getObjPersonal(boolean recargar) {
        if (this.objPersonal == null || recargar) {
            PersonalDao objPersonalDao = InjectorContainer.getInject().getInstance(PersonalDao.class);
            // Goes through getIdpersonal(), so a record whose personnel id was never set is looked
            // up with 0.
            this.objPersonal = objPersonalDao.findByidpersonal(this.getIdpersonal());
        }
        return objPersonal;
    }

    public Personal getObjPersonal() {
        return this.getObjPersonal(false);
    }
}
