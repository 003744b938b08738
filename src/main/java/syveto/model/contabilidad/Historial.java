/*
 * Holds one entry as a mutable bean implementing GenericModel. Its constructor takes no_talon,
 * fecha, hora and idoficina together, and tip_mov, referencia, importe, usuario and observacion
 * are filled later through setters. Nothing is validated or derived, and the three String getters
 * never return null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Historial implements GenericModel {
    private long no_talon;
    private String tip_mov;
    private long referencia;
    private double importe;
    private Date fecha;
    private Date hora;
    private int usuario;
    private String observacion;
    private String idoficina;
    public Historial(){
    }
    /**
     * fecha and hora are stored as two separate Date objects; nothing combines them or checks that
     * they agree.
     */
    public Historial(long no_talon,Date fecha,Date hora,String idoficina){
        this();
        this.no_talon=no_talon;
        this.fecha=fecha;
        this.hora=hora;
        this.idoficina=idoficina;
    }
    public void setNo_talon(long no_talon){
        this.no_talon=no_talon;
    }
    public void setTip_mov(String tip_mov){
        this.tip_mov=tip_mov;
    }
    public void setReferencia(long referencia){
        this.referencia=referencia;
    }
    /**
     * importe is a binary double, so decimal amounts are held approximately: after
     * setImporte(0.1), getImporte() + 0.2 gives 0.30000000000000004.
     */
    public void setImporte(double importe){
        this.importe=importe;
    }
    public void setFecha(Date fecha){
        this.fecha=fecha;
    }
    public void setHora(Date hora){
        this.hora=hora;
    }
    public void setUsuario(int usuario){
        this.usuario=usuario;
    }
    public void setObservacion(String observacion){
        this.observacion=observacion;
    }
    public void setIdoficina(String idoficina){
        this.idoficina=idoficina;
    }
    public long getNo_talon(){
        return (no_talon);
    }
    public String getTip_mov(){
        if(tip_mov==null) return "";
        return (tip_mov);
    }
    public long getReferencia(){
        return (referencia);
    }
    public double getImporte(){
        return (importe);
    }
    public Date getFecha(){
        return (fecha);
    }
    public Date getHora(){
        return (hora);
    }
    public int getUsuario(){
        return (usuario);
    }
    public String getObservacion(){
        if(observacion==null) return "";
        return (observacion);
    }
    public String getIdoficina(){
        if(idoficina==null) return "";
        return (idoficina);
    }
}
