/*
 * Holds one Autorizacion_sesionalmacen record as plain mutable state: a long key with idoficina,
 * request and authorization data, status ids, three double adjustment values and
 * idunidadbodeguero. Callers fill it through the two-argument constructor or the setters and read
 * it back through the getters. No method checks a value or ties one field to another. Every String
 * getter turns a null field into an empty string, while the Date getters return null unchanged, so
 * callers must null-check the dates but not the texts.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo pojo para Autorizacion_sesionalmacen
 */
public class Autorizacion_sesionalmacen implements GenericModel{

    /**
     * Long key that the two-argument constructor sets together with idoficina; with the
     * no-argument constructor it stays 0 until setIdautorizacion_sesion is called.
     */
    private long idautorizacion_sesion;
    private String idoficina;
    private int tipo_sesion;
    private int tipo_solicitud;
    private String noeconomico;
    private long idviaje;
    private String idoficinaviaje;
    private String no_guia;
    private int origen_guia;
    private int destino_guia;
    private String idoficina_guia;
    private int idpersonal_solicitud;
    /**
     * The request date and time are kept in two separate Date fields, fecha_solicitud and
     * hora_solicitud; nothing here combines or validates them, so either one can be null without
     * the other.
     */
    private Date fecha_solicitud;
    private Date hora_solicitud;
    private int idpersonal_autorizo;
    /**
     * The authorization pair works the same way as the request pair: fecha_autorizacion and
     * hora_autorizacion are independent and stay null until they are set.
     */
    private Date fecha_autorizacion;
    private Date hora_autorizacion;
    private int idestatus;
    private int idmotivoestatus;
    private String observaciones;
    /**
     * The three ajuste values are plain doubles that default to 0.0; they are not rounded or
     * range-checked when set or read.
     */
    private double ajuste_normal;
    private double ajuste_quimico;
    private double ajuste_ocurre;
    private int idunidadbodeguero;

    /**
     * Leaves every numeric field at 0 and every reference field null; the String getters still
     * return "" for those nulls.
     */
    public Autorizacion_sesionalmacen(){
    }

    /**
     * Runs the empty constructor first through this() and then sets only the two identifying
     * fields, so all the other fields keep their defaults.
     */
    public Autorizacion_sesionalmacen(long idautorizacion_sesion, String idoficina){
        this();
        this.idautorizacion_sesion = idautorizacion_sesion;
        this.idoficina = idoficina;
    }

    //--Setter
    public void setIdautorizacion_sesion(long idautorizacion_sesion){
        this.idautorizacion_sesion = idautorizacion_sesion;
    }
    public void setIdoficina(String idoficina){
        this.idoficina = idoficina;
    }
    public void setTipo_sesion(int tipo_sesion){
        this.tipo_sesion = tipo_sesion;
    }
    public void setTipo_solicitud(int tipo_solicitud){
        this.tipo_solicitud = tipo_solicitud;
    }
    public void setNoeconomico(String noeconomico){
        this.noeconomico = noeconomico;
    }
    public void setIdviaje(long idviaje){
        this.idviaje = idviaje;
    }
    public void setIdoficinaviaje(String idoficinaviaje){
        this.idoficinaviaje = idoficinaviaje;
    }
    public void setNo_guia(String no_guia){
        this.no_guia = no_guia;
    }
    public void setOrigen_guia(int origen_guia){
        this.origen_guia = origen_guia;
    }
    public void setDestino_guia(int destino_guia){
        this.destino_guia = destino_guia;
    }
    public void setIdoficina_guia(String idoficina_guia){
        this.idoficina_guia = idoficina_guia;
    }
    public void setIdpersonal_solicitud(int idpersonal_solicitud){
        this.idpersonal_solicitud = idpersonal_solicitud;
    }
    /**
     * Stores the Date reference it is given, so later changes to that Date object also show up in
     * this record.
     */
    public void setFecha_solicitud(Date fecha_solicitud){
        this.fecha_solicitud = fecha_solicitud;
    }
    public void setHora_solicitud(Date hora_solicitud){
        this.hora_solicitud = hora_solicitud;
    }
    public void setIdpersonal_autorizo(int idpersonal_autorizo){
        this.idpersonal_autorizo = idpersonal_autorizo;
    }
    public void setFecha_autorizacion(Date fecha_autorizacion){
        this.fecha_autorizacion = fecha_autorizacion;
    }
    public void setHora_autorizacion(Date hora_autorizacion){
        this.hora_autorizacion = hora_autorizacion;
    }
    public void setIdestatus(int idestatus){
        this.idestatus = idestatus;
    }
    public void setIdmotivoestatus(int idmotivoestatus){
        this.idmotivoestatus = idmotivoestatus;
    }
    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }
    public void setAjuste_normal(double ajuste_normal){
        this.ajuste_normal = ajuste_normal;
    }
    public void setAjuste_quimico(double ajuste_quimico){
        this.ajuste_quimico = ajuste_quimico;
    }
    public void setAjuste_ocurre(double ajuste_ocurre){
        this.ajuste_ocurre = ajuste_ocurre;
    }
    public void setIdunidadbodeguero(int idunidadbodeguero){
        this.idunidadbodeguero = idunidadbodeguero;
    }

    //--Getter: geter and format en caso de cadenas de texto
    public long getIdautorizacion_sesion(){
        return this.idautorizacion_sesion;
    }

    /**
     * Returns "" when idoficina was never set or was set to null, so callers can call String
     * methods on the result without a null check. An explicit "" set by a caller comes back the
     * same way, so the two cases cannot be told apart here.
     */
    public String getIdoficina(){
        if(this.idoficina==null){
            return "";
        }
        return this.idoficina;
    }

    public int getTipo_sesion(){
        return this.tipo_sesion;
    }

    public int getTipo_solicitud(){
        return this.tipo_solicitud;
    }

    public String getNoeconomico(){
        if(this.noeconomico==null){
            return "";
        }
        return this.noeconomico;
    }

    public long getIdviaje(){
        return this.idviaje;
    }

    public String getIdoficinaviaje(){
        if(this.idoficinaviaje==null){
            return "";
        }
        return this.idoficinaviaje;
    }

    public String getNo_guia(){
        if(this.no_guia==null){
            return "";
        }
        return this.no_guia;
    }

    public int getOrigen_guia(){
        return this.origen_guia;
    }

    public int getDestino_guia(){
        return this.destino_guia;
    }

    public String getIdoficina_guia(){
        if(this.idoficina_guia==null){
            return "";
        }
        return this.idoficina_guia;
    }

    public int getIdpersonal_solicitud(){
        return this.idpersonal_solicitud;
    }

    /**
     * Unlike the String getters, this returns null when fecha_solicitud was never set; the other
     * Date getters behave the same way.
     */
    public Date getFecha_solicitud(){
        return this.fecha_solicitud;
    }

    public Date getHora_solicitud(){
        return this.hora_solicitud;
    }

    public int getIdpersonal_autorizo(){
        return this.idpersonal_autorizo;
    }

    public Date getFecha_autorizacion(){
        return this.fecha_autorizacion;
    }

    public Date getHora_autorizacion(){
        return this.hora_autorizacion;
    }

    public int getIdestatus(){
        return this.idestatus;
    }

    public int getIdmotivoestatus(){
        return this.idmotivoestatus;
    }

    public String getObservaciones(){
        if(this.observaciones==null){
            return "";
        }
        return this.observaciones;
    }

    /**
     * Returns exactly what was set, or 0.0 by default; a zero adjustment and an unset one look the
     * same.
     */
    public double getAjuste_normal(){
        return this.ajuste_normal;
    }

    public double getAjuste_quimico(){
        return this.ajuste_quimico;
    }

    public double getAjuste_ocurre(){
        return this.ajuste_ocurre;
    }

    public int getIdunidadbodeguero(){
        return this.idunidadbodeguero;
    }

}
