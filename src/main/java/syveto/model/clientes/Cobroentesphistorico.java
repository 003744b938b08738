/*
 * Holds one history row for a single client, keyed by a long idhistorico, with the client id and
 * office, an amount, a personnel id, a modification date and an estatus. Unlike
 * Cobroentespexcephistorico it has no start date and no second client. The client and personnel
 * objects are loaded lazily through DAOs from InjectorContainer, and each is cached in its own
 * field until recargar is true.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.clientes.Clientes2009Dao;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Personal;

import java.util.Date;

/*
 * Se crea la clase cobroentesphistorico para las funciones del catalogo de
 * cobros historico.
 */
public class Cobroentesphistorico implements GenericModel {
    // ATRIBUTOS
    private long idhistorico;
    private int idclientecobro;
    private String idoficinacobro;
    private double importe;
    private int idpersonal;
    private Date fechamod;
    private int estatus;

    /**
     * Filled only by getObjClienteCobro; a null value here means either no lookup yet or a lookup
     * that returned null, and both cause a new query.
     */
    private Clientes2009 objClienteCobro;
    private Personal objPersonal;

    public Cobroentesphistorico() {}

    /**
     * Sets only the key; importe is 0.0 and fechamod null until their setters run.
     */
    public Cobroentesphistorico(
            long idhistorico
    ) {
        this();
        this.idhistorico = idhistorico;
    }

    public void setIdhistorico(long idhistorico) {
        this.idhistorico = idhistorico;
    }

    public void setIdclientecobro(int idclientecobro) {
        this.idclientecobro = idclientecobro;
    }

    public void setIdoficinacobro(String idoficinacobro) {
        this.idoficinacobro = idoficinacobro;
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

    public int getIdclientecobro() {
        return idclientecobro;
    }

    /**
     * Maps null to "" for callers only; the stored field keeps its null.
     */
    public String getIdoficinacobro() {
        if(this.idoficinacobro == null){
            return "";
        }
        return idoficinacobro;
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
     * Builds the lookup key from the raw idclientecobro and idoficinacobro fields. Changing either
     * id does not clear the cached client, so call with true afterwards.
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
     * Reads the id through getIdpersonal(), so an unset id is sent as 0, and the result is cached
     * the same way as the client.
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
