/*
 * Mutable bean implementing GenericModel with ten fields: eight ints and two Dates, fechamod and
 * horamod. Each setter stores its argument and each getter returns it, with no validation or
 * cross-field logic, so digito1, digito2 and mes1 through mes4 accept any int, negative values
 * included.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 *  Periodosverificacion model entity.
 */
public class Periodosverificacion implements GenericModel {

    private int idperiodo;
    private int digito1;
    private int digito2;
    private int mes1;
    private int mes2;
    private int mes3;
    private int mes4;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Periodosverificacion() {
    }

    /**
     * Chains to the no-argument constructor and sets only idperiodo; digito1, digito2 and mes1
     * through mes4 stay 0.
     */
    public Periodosverificacion(int idperiodo) {
        this();
        this.idperiodo = idperiodo;
    }

    public void setIdperiodo(int idperiodo) {
        this.idperiodo = idperiodo;
    }

    public void setDigito1(int digito1) {
        this.digito1 = digito1;
    }

    public void setDigito2(int digito2) {
        this.digito2 = digito2;
    }

    public void setMes1(int mes1) {
        this.mes1 = mes1;
    }

    public void setMes2(int mes2) {
        this.mes2 = mes2;
    }

    public void setMes3(int mes3) {
        this.mes3 = mes3;
    }

    public void setMes4(int mes4) {
        this.mes4 = mes4;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * fechamod and horamod are independent Date references kept as given, and nothing joins them
     * into a single timestamp.
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    
    
    
    public int getIdperiodo() {
        return this.idperiodo;
    }

    public int getDigito1() {
        return this.digito1;
    }

    public int getDigito2() {
        return this.digito2;
    }

    public int getMes1() {
        return this.mes1;
    }

    public int getMes2() {
        return this.mes2;
    }

    public int getMes3() {
        return this.mes3;
    }

    public int getMes4() {
        return this.mes4;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }
}
