/*
 * Stores an id, two text keys, a text value and two Dates as a mutable record read through paired
 * accessors. Text getters turn null into "", Date getters pass null through, and setters accept
 * any value without checks.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_cuentasocurre implements GenericModel {

    private long idcatalogo;
    private String idsucursal;
    private String idagencia;
    private String cuenta;
    private Date fechamod;
    private Date horamod;

    public Catalogo_cuentasocurre() {
    }

    /**
     * Fills only the two text keys. idcatalogo stays 0 and cuenta, fechamod and horamod stay null,
     * so getCuenta returns "" right after this constructor.
     */
    public Catalogo_cuentasocurre(String idsucursal, String idagencia) {
        this();
        this.idsucursal = idsucursal;
        this.idagencia = idagencia;
    }

    public void setIdcatalogo(long idcatalogo) {
        this.idcatalogo = idcatalogo;
    }

    public void setIdsucursal(String idsucursal) {
        this.idsucursal = idsucursal;
    }

    public void setIdagencia(String idagencia) {
        this.idagencia = idagencia;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    /**
     * The Date is kept by reference, not copied, so mutating it afterwards changes what
     * getFechamod returns.
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public long getIdcatalogo() {
        return idcatalogo;
    }

    public String getIdsucursal() {
        if(idsucursal==null) return "";
        return idsucursal;
    }

    public String getIdagencia() {
        if(idagencia==null) return "";
        return idagencia;
    }

    public String getCuenta() {
        if(cuenta==null) return "";
        return cuenta;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
