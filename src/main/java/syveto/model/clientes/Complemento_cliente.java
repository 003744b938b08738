/*
 * Holds one complement record keyed by idcomplemento, with razonsocial, rfc, an estatus and
 * separate modification date and time fields. It offers only setters and getters; each String
 * getter maps null to "", and each Date getter returns whatever reference was stored.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Se crea la clase Complemento cliente para las funciones del catalogo de
 * Complemento cliente.
 */
public class Complemento_cliente implements GenericModel {
    // ATRIBUTOS
    private int idcomplemento;
    private String razonsocial;
    private String rfc;
    private int estatus;
    private Date fechamod;
    private Date horamod;

    public Complemento_cliente() {}

    /**
     * Sets only the key, leaving both strings null, estatus 0 and both dates null until their
     * setters run.
     */
    public Complemento_cliente(
            int idcomplemento
    ) {
        this();
        this.idcomplemento = idcomplemento;
    }

    public void setIdcomplemento(int idcomplemento) {
        this.idcomplemento = idcomplemento;
    }

    public void setRazonsocial(String razonsocial) {
        this.razonsocial = razonsocial;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdcomplemento() {
        return idcomplemento;
    }

    /**
     * Returns "" for a missing value, so callers can compare or display it without a null check.
     */
    public String getRazonsocial() {
        if(this.razonsocial == null){
            return "";
        }
        return razonsocial;
    }

    public String getRfc() {
        if(this.rfc == null){
            return "";
        }
        return rfc;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
