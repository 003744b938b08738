/*
 * Holds one record of seven values: five int identifiers and two java.util.Date values, each read
 * and written through its own getter and setter with no validation. No method reads another field,
 * so setters can be called in any order. Unset ints read as 0 and unset dates as null, since
 * nothing assigns defaults. The one-argument constructor fills only idautorizacion and leaves the
 * rest to the setters.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Autorizaciones_ventas implements GenericModel {
    private int idautorizacion;
    private int idtipo;
    private int idllanta;
    private int idautoriza1;
    private int idautoriza2;
    private Date fecha;
    private Date hora;
    
    public Autorizaciones_ventas() {}
    
    public Autorizaciones_ventas(int idautorizacion) {
        this();
        this.idautorizacion=idautorizacion;
    }
    
    public void setIdautorizacion(int idautorizacion) {
        this.idautorizacion=idautorizacion;
    }
    
    public void setIdtipo(int idtipo) {
        this.idtipo=idtipo;
    }
    
    public void setIdllanta(int idllanta) {
        this.idllanta=idllanta;
    }
    
    public void setIdautoriza1(int idautoriza1) {
        this.idautoriza1=idautoriza1;
    }
    
    public void setIdautoriza2(int idautoriza2) {
        this.idautoriza2=idautoriza2;
    }
    
    /**
     * Stores the caller's Date reference as given, so later changes to that object show through
     * getFecha; setHora behaves the same way.
     */
    public void setFecha(Date fecha) {
        this.fecha=fecha;
    }
    
    public void setHora(Date hora) {
        this.hora=hora;
    }
    
    public int getIdautorizacion() {
        return idautorizacion;
    }
    
    public int getIdtipo() {
        return idtipo;
    }
    
    public int getIdllanta() {
        return idllanta;
    }
    
    public int getIdautoriza1() {
        return idautoriza1;
    }
    
    public int getIdautoriza2() {
        return idautoriza2;
    }
    
    public Date getFecha() {
        return fecha;
    }
    
    public Date getHora() {
        return hora;
    }
}
