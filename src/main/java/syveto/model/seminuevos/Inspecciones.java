/*
 * Holds one Inspecciones record: idinventario, idpersonal, the fecharevision date, three float
 * readings (kmts, ltstanqueizquierdo and ltstanquederecho) and the fechamod and horamod dates.
 * Values move in through a constructor or setters and out through getters unchanged; no getter
 * replaces null or checks a range.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Inspecciones implements GenericModel{
    //INICIO DE ATRIBUTOS
    private int idinspeccion;
    private int idinventario;
    private int idpersonal;
    private Date fecharevision;
    /**
     * The three readings are floats, so large values lose precision: above 16,777,216 a float can
     * no longer hold every whole number, and neighbouring integers may be stored as the same
     * value.
     */
    private float kmts;
    private float ltstanqueizquierdo;
    private float ltstanquederecho;
    private Date fechamod;
    private Date horamod;    
    //FIN DE ATRIBUTOS
    
    //CONSTRUCTORES
    public Inspecciones(){
    
    }
    
    /**
     * Sets only idinspeccion; the readings stay 0.0f and the dates stay null.
     */
    public Inspecciones(int idinspeccion){
        this();
        this.idinspeccion=idinspeccion;
    }

    /**
     * Sets every field except idinspeccion, which stays 0. The three float arguments sit side by
     * side, so kmts, ltstanqueizquierdo and ltstanquederecho bind strictly by position, and a
     * swapped pair compiles without complaint.
     */
    public Inspecciones(int idinventario, int idpersonal, Date fecharevision, float kmts, float ltstanqueizquierdo, float ltstanquederecho, Date fechamod, Date horamod) {
        this.idinventario = idinventario;
        this.idpersonal = idpersonal;
        this.fecharevision = fecharevision;
        this.kmts = kmts;
        this.ltstanqueizquierdo = ltstanqueizquierdo;
        this.ltstanquederecho = ltstanquederecho;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    //FIN DE CONSTRUCTORES

    //INICIO DE SETTERS
    public void setIdinspeccion(int idinspeccion) {
        this.idinspeccion = idinspeccion;
    }

    public void setIdinventario(int idinventario) {
        this.idinventario = idinventario;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFecharevision(Date fecharevision) {
        this.fecharevision = fecharevision;
    }

    public void setKmts(float kmts) {
        this.kmts = kmts;
    }

    public void setLtstanqueizquierdo(float ltstanqueizquierdo) {
        this.ltstanqueizquierdo = ltstanqueizquierdo;
    }

    public void setLtstanquederecho(float ltstanquederecho) {
        this.ltstanquederecho = ltstanquederecho;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    //FIN DE SETTERS
    
    //INICIO DE GETTERS
    public int getIdinspeccion() {
        return idinspeccion;
    }

    public int getIdinventario() {
        return idinventario;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFecharevision() {
        return fecharevision;
    }

    public float getKmts() {
        return kmts;
    }

    public float getLtstanqueizquierdo() {
        return ltstanqueizquierdo;
    }

    public float getLtstanquederecho() {
        return ltstanquederecho;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
    //FIN DE GETTERS
}
