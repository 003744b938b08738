/*
 * Bean keyed only by idoperador. The one-argument constructor sets that field and leaves idviaje
 * at 0, excedente at 0.0, and idoficinaviaje and both Dates null. Setters store values unchecked,
 * and getters return them unchanged except getIdoficinaviaje, which maps null to an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Excedente_dobleoper implements GenericModel{

    private int idoperador;
    /**
     * idviaje is a long, wider than the int ids beside it, so values above Integer.MAX_VALUE fit
     * here.
     */
    private long idviaje;
    private String idoficinaviaje;
    /**
     * excedente is a double, so amounts carry binary rounding. For example, storing 0.1 + 0.2
     * reads back as 0.30000000000000004.
     */
    private double excedente;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Excedente_dobleoper() {
    }
    public Excedente_dobleoper(int pKey) {
        this();
        this.idoperador =  pKey;
    }
    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }
    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }
    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }
    public void setExcedente(double excedente) {
        this.excedente = excedente;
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

    public int getIdoperador() {
        return idoperador;
    }
    public long getIdviaje() {
        return idviaje;
    }    
    public String getIdoficinaviaje() {
        if( this.idoficinaviaje == null ) return "";
        return idoficinaviaje;
    }
    public double getExcedente() {
        return excedente;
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
    
}
