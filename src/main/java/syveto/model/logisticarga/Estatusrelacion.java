/*
 * Groups a relation number, a status id, one modification Date and three further ids (personal,
 * office, provider) into one object, each value stored and returned unchanged with no checks
 * between them.
 */
package syveto.model.logisticarga;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Every String getter in this class returns an empty string instead of null. The Date getters may
 * return null.
 */
public class Estatusrelacion implements GenericModel {

    /**
     * No field acts as a key inside the class, and with no equals or hashCode of its own, two
     * objects holding the same values still compare unequal through equals.
     */
    private int numerorelacion;
    private int idestatus;
    /**
     * fechahoramod is a single Date carrying date and time together, kept and returned by
     * reference, so mutating it from outside changes this object.
     */
    private Date fechahoramod;
    private int idpersonal;
    private int idoficina;
    private int idproveedor;

    public Estatusrelacion() {
    }

    public void setNumerorelacion(int numerorelacion) {
        this.numerorelacion = numerorelacion;
    }

    public void setIdestatus(int idestatus) {
        this.idestatus = idestatus;
    }

    public void setFechahoramod(Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdoficina(int idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdproveedor(int idproveedor) {
        this.idproveedor = idproveedor;
    }

    public int getNumerorelacion() {
        return numerorelacion;
    }

    public int getIdestatus() {
        return idestatus;
    }

    public Date getFechahoramod() {
        return fechahoramod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getIdoficina() {
        return idoficina;
    }

    public int getIdproveedor() {
        return idproveedor;
    }

}

