/*
 * Mutable holder for four values, filled only through setters since it has just a no-argument
 * constructor. The getter for idcuenta turns null into an empty string; the other getters return 0
 * or null when unset.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Abonosp implements GenericModel {
    
    private long no_documento;
    private String idcuenta;
    private double importe;
    private Date fecha;

    public Abonosp() {
    }
    

    public void setNo_documento(long no_documento) {
        this.no_documento = no_documento;
    }

    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public long getNo_documento() {
        return no_documento;
    }

    public String getIdcuenta() {
        if (idcuenta == null) {
            return "";
        }
        return idcuenta;
    }

    public double getImporte() {
        return importe;
    }

    /**
     * Returns the stored Date object itself, or null if never set.
     */
    public Date getFecha() {
        return fecha;
    }
    
}
