/*
 * Holds a long id, two office and talon strings, no_guia, an int document type and a separate date
 * and time in a mutable bean implementing GenericModel. Values enter through the setters or the
 * four-argument constructor and leave through getters. The String getters give an empty string in
 * place of null, while the Date getters hand back the stored reference, which stays null until
 * set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Documentacion_completa implements GenericModel{
    private long idviaje;
    private String idoficina;
    private String cla_talon;
    private String no_guia;
    private int tipodocumento;
    private Date fecha;
    private Date hora;

    public Documentacion_completa() {
    }

    /**
     * Fills only four fields; tipodocumento stays 0 and fecha and hora stay null until their
     * setters run.
     */
    public Documentacion_completa(long idviaje, String idoficina,String cla_talon, String no_guia) {
        this();
        this.idviaje=idviaje;
        this.idoficina=idoficina;
        this.cla_talon=cla_talon;
        this.no_guia=no_guia;
    }
    
    public void setIdviaje(long idviaje) {
        this.idviaje= idviaje;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina= idoficina;
    }
    
    public void setCla_talon(String cla_talon) {
        this.cla_talon= cla_talon;
    }
    
    public void setNo_guia(String no_guia) {
        this.no_guia= no_guia;
    }
    
    public void setTipodocumento(int tipodocumento) {
        this.tipodocumento= tipodocumento;
    }
    
    public void setFecha(Date fecha) {
        this.fecha= fecha;
    }
    
    public void setHora(Date hora) {
        this.hora= hora;
    }

    public long getIdviaje() {
        return idviaje;
    }

    /**
     * The same null-to-"" rule holds for cla_talon and no_guia below, so a stored "" and an unset
     * value read back alike.
     */
    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return idoficina;
    }
    
    public String getCla_talon() {
        if (cla_talon == null) {
            return "";
        }
        return cla_talon;
    }

    public String getNo_guia() {
        if (no_guia == null) {
            return "";
        }
        return no_guia;
    }

    public int getTipodocumento() {
        return tipodocumento;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

}
