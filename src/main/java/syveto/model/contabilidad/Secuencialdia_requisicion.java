/*
 * Pairs a Date with an int secuencial in a mutable bean. The one-argument constructor sets only
 * the date, so secuencial starts at 0, and nothing in the class increments it.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Secuencialdia_requisicion implements GenericModel {
    
    private Date fecha;
    private int secuencial;
 
    public Secuencialdia_requisicion() {
    }

    public Secuencialdia_requisicion(Date fecha) {
        this();
        this.fecha=fecha;

    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setSecuencial(int secuencial) {
        this.secuencial = secuencial;
    }
    
    public Date getFecha() {
        return this.fecha;
    }

    public int getSecuencial() {
        return this.secuencial;
    }
}
