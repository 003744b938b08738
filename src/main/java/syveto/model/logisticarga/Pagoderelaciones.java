/*
 * Holds one payment entry against a relation number: cuenta, poliza, importe, referencia and tipo,
 * plus the office, person, provider and time of the change. Each setter stores its value and each
 * getter returns it, and no field is derived from another.
 */
package syveto.model.logisticarga;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Every String getter in this class returns an empty string instead of null. The Date getters may
 * return null.
 */
public class Pagoderelaciones implements GenericModel {

    /**
     * idpagoderelaciones is the entry's own id while numerorelacion ties it to a relation; nothing
     * here stops several entries from sharing one numerorelacion.
     */
    private int idpagoderelaciones;
    private int numerorelacion;
    private String cuenta;
    /**
     * poliza is a long, so unlike cuenta and referencia it can never be empty and reads 0 when
     * unset.
     */
    private long poliza;
    /**
     * importe is a binary double, so decimal amounts are not exact: 0.1 + 0.2 gives
     * 0.30000000000000004, and sums of several importe values carry such error unless rounded.
     */
    private double importe;
    private String referencia;
    private int idoficina;
    private Date fechahoramod;
    private int idpersonal;
    private int idproveedor;
    /**
     * tipo is an int stored as given; the class gives no meaning to its values and checks no
     * range.
     */
    private int tipo;

    public Pagoderelaciones() {
    }

    public void setIdpagoderelaciones(int idpagoderelaciones) {
        this.idpagoderelaciones = idpagoderelaciones;
    }

    public void setNumerorelacion(int numerorelacion) {
        this.numerorelacion = numerorelacion;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public void setPoliza(long poliza) {
        this.poliza = poliza;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setIdoficina(int idoficina) {
        this.idoficina = idoficina;
    }

    public void setFechahoramod(Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdproveedor(int idproveedor) {
        this.idproveedor = idproveedor;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getIdpagoderelaciones() {
        return idpagoderelaciones;
    }

    public int getNumerorelacion() {
        return numerorelacion;
    }

    public String getCuenta() {
        if(cuenta == null){
            return "";
        }
        return cuenta;
    }

    public long getPoliza() {
        return poliza;
    }

    public double getImporte() {
        return importe;
    }

    public String getReferencia() {
        if(referencia == null){
            return "";
        }
        return referencia;
    }

    public int getIdoficina() {
        return idoficina;
    }

    public Date getFechahoramod() {
        return fechahoramod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getIdproveedor() {
        return idproveedor;
    }

    public int getTipo() {
        return tipo;
    }

}

