/*
 * Pairs a long no_nota, which the one-argument constructor sets, with an observaciones string and
 * a fecha_exp Date; getObservaciones returns "" for null, while getFecha_exp returns null when
 * unset.
 */
package syveto.model.contacastor;

import syveto.core.GenericModel;

import java.util.Date;

public class Observaciones implements GenericModel {

    private long no_nota;
    private String observaciones;
    private Date fecha_exp;

    public Observaciones() {

    }

    public Observaciones(long no_nota) {
        this();
        this.no_nota = no_nota;
    }

    public void setNo_nota(long no_nota) {
        this.no_nota = no_nota;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    /**
     * Stores the given Date reference without copying it.
     */
    public void setFecha_exp(Date fecha_exp) {
        this.fecha_exp = fecha_exp;
    }

    public long getNo_nota() {
        return no_nota;
    }

    public String getObservaciones() {
        return (observaciones == null) ? "" : observaciones;
    }

    public Date getFecha_exp() {
        return fecha_exp;
    }

}
