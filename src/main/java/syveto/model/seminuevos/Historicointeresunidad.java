/*
 * Holds one Historicointeresunidad record as mutable fields: idtipounidad, plazo and the float
 * interes, plus idpersonal and the fechamod and horamod dates. Values pass through setters and
 * getters unchanged, with no check of range or sign.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Historicointeresunidad implements GenericModel{
    //INICIO DE ATRIBUTOS
    private int idhistorico;
    private int idtipounidad;
    private int plazo;
    /**
     * Stored as a float, so a value such as 0.1 is kept only to about seven significant digits and
     * may not equal the decimal figure exactly.
     */
    private float interes;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;  
    //FIN DE ATRIBUTOS
    
    //CONSTRUCTORES
    public Historicointeresunidad(){
    
    }

    /**
     * Sets only idhistorico; the remaining fields keep their defaults of 0, 0.0f or null.
     */
    public Historicointeresunidad(int idhistorico){
        this();
        this.idhistorico=idhistorico;
    }
    
    /**
     * Sets every field except idhistorico, which stays 0 until setIdhistorico is called.
     */
    public Historicointeresunidad(int idtipounidad, int plazo, float interes, int idpersonal, Date fechamod, Date horamod) {
        this.idtipounidad = idtipounidad;
        this.plazo = plazo;
        this.interes = interes;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    //FIN DE CONSTRUCTORES
    
    //INICIO DE SETTERS
    public void setIdhistorico(int idhistorico) {
        this.idhistorico = idhistorico;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setPlazo(int plazo) {
        this.plazo = plazo;
    }

    public void setInteres(float interes) {
        this.interes = interes;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    //FIN DE SETTERS
    
    //INICIO DE GETTERS
    public int getIdhistorico() {
        return idhistorico;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }

    public int getPlazo() {
        return plazo;
    }

    public float getInteres() {
        return interes;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
    //FIN DE GETTERS
}
