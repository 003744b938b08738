/*
 * Bean keyed by idpagooperador. The one-argument constructor sets only that id, so folio, nocheque
 * and idpersonal stay 0, importe stays 0.0 and both Dates stay null. All seven fields pass through
 * setters and getters unchanged.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ficha_Abono_Cheque implements GenericModel{

    private int idpagooperador;
    private int folio;
    /**
     * importe is a double with no sign or rounding check.
     */
    private double importe;
    private Date fecha;
    private Date hora;
    private int idpersonal;
    /**
     * nocheque is an int, so cheque numbers above 2147483647 cannot be held, and leading zeros are
     * not kept.
     */
    private int nocheque;

    public Ficha_Abono_Cheque() {
    }
    public Ficha_Abono_Cheque(int pKey) {
        this();
        this.idpagooperador =  pKey;
    }
    public void setIdpagooperador(int idpagooperador) {
        this.idpagooperador = idpagooperador;
    }
    public void setFolio(int folio) {
        this.folio = folio;
    }
    public void setImporte(double importe) {
        this.importe = importe;
    }
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    public void setHora(Date hora) {
        this.hora = hora;
    }    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    public void setNocheque(int nocheque) {
        this.nocheque = nocheque;
    }

    public int getIdpagooperador() {
        return idpagooperador;
    }
    public int getFolio() {
        return folio;
    }
    public double getImporte() {
        return importe;
    }
    public Date getFecha() {
        return fecha;
    }
    public Date getHora() {
        return hora;
    }
    public int getIdpersonal() {
        return idpersonal;
    }
    public int getNocheque() {
        return nocheque;
    }
    
}
