/*
 * Holds one history row with the same client, office, date, amount and personnel fields as
 * Cobroentespexcep, plus a long idhistorico that keys the row and an int estatus. Only idhistorico
 * can be set through the constructor, and every other field is filled through setters. The two
 * office getters map null to "". The getObj methods resolve both clients and the personnel entry
 * through DAOs from InjectorContainer and keep each result until recargar is true or the cached
 * value is null. Cobroentespexcepdethistorico looks rows of this class up by idhistorico alone.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.clientes.Clientes2009Dao;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Personal;

import java.util.Date;

/*
 * Se crea la clase cobroentespexepchitorico para las funciones del catalogo de
 * cobros con excepcion historico.
 */
public class Cobroentespexcephistorico implements GenericModel {
    // ATRIBUTOS
    private long idhistorico;
    private int idclienteexc;
    private String idoficinaexc;
    private int idclientecobro;
    private String idoficinacobro;
    private Date fechainicio;
    private double importe;
    private int idpersonal;
    private Date fechamod;
    /**
     * Has no default other than the int 0, so a row built without setEstatus reports 0.
     */
    private int estatus;

    private Clientes2009 objClienteExc;
    private Clientes2009 objClienteCobro;
    private Personal objPersonal;

    public Cobroentespexcephistorico() {}

    /**
     * Other code builds search keys for the DAO this way, because idhistorico alone identifies the
     * row.
     */
    public Cobroentespexcephistorico(
            long idhistorico
    ) {
        this();
        this.idhistorico = idhistorico;
    }

    public void setIdhistorico(long idhistorico) {
        this.idhistorico = idhistorico;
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

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public long getIdhistorico() {
        return idhistorico;
    }

    public int getIdclienteexc() {
        return idclienteexc;
    }

    /**
     * Returns "" for null, yet the client lookups read the field directly, so they may still
     * receive null.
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

    public int getEstatus() {
        return estatus;
    }

    /**
     * Builds a Clientes2009 key from idclienteexc and idoficinaexc and asks the DAO for it only
     * when the cache is empty or recargar is true. Setters do not reset the cache, so pass true
     * after changing either id.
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

    /**
     * Works like getObjClienteExc but uses the idclientecobro and idoficinacobro pair, and has its
     * own cache.
     */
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

    /**
     * Looks the personnel entry up by getIdpersonal(), which is 0 when never set, and caches
     * whatever comes back, null included.
     */
    public Personal getObjPersonal(boolean recargar) {
        if (this.objPersonal == null || recargar) {
            PersonalDao objPersonalDao = InjectorContainer.getInject().getInstance(PersonalDao.class);
            this.objPersonal = objPersonalDao.findByidpersonal(this.getIdpersonal());
        }
        return objPersonal;
    }

    public Personal getObjPersonal() {
        return this.getObjPersonal(false);
    }
}
