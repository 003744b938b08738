/*
 * Carries an int-and-Date record keyed by the pair idautorizacion and idordenservicio. The
 * two-argument constructor sets both keys, and every other field stays at its Java default until a
 * setter runs. Getters return the stored values unchanged: ints default to 0 and dates to null. No
 * method reads another field, so setters can be called in any order.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Autorizacionordenservicio implements GenericModel {
    private int idautorizacion;
    private int idordenservicio;
    private int idautorizo;
    private int idcapturo;
    private Date fecha;
    private Date hora;
    private int enviado;
    
    public Autorizacionordenservicio() {}
    
    public Autorizacionordenservicio(int idautorizacion, int idordenservicio) {
        this();
        this.idautorizacion=idautorizacion;
        this.idordenservicio=idordenservicio;
    }
    
    public void setIdautorizacion(int idautorizacion) {
        this.idautorizacion=idautorizacion;
    }
    
    public void setIdordenservicio(int idordenservicio) {
        this.idordenservicio=idordenservicio;
    }
    
    public void setIdautorizo(int idautorizo) {
        this.idautorizo=idautorizo;
    }
    
    public void setIdcapturo(int idcapturo) {
        this.idcapturo=idcapturo;
    }
    
    public void setFecha(Date fecha) {
        this.fecha=fecha;
    }
    
    public void setHora(Date hora) {
        this.hora=hora;
    }
    
    /**
     * enviado is a plain int, and nothing here limits it to 0 and 1 or to any other range.
     */
    public void setEnviado(int enviado) {
        this.enviado=enviado;
    }
    
    public int getIdautorizacion() {
        return idautorizacion;
    }
    
    public int getIdordenservicio() {
        return idordenservicio;
    }
    
    public int getIdautorizo() {
        return idautorizo;
    }
    
    public int getIdcapturo() {
        return idcapturo;
    }
    
    public Date getFecha() {
        return fecha;
    }
    
    public Date getHora() {
        return hora;
    }
    
    public int getEnviado() {
        return enviado;
    }
}
