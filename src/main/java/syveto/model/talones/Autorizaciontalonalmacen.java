/*
 * Holds an Autorizaciontalonalmacen row keyed by an int id, with cla_talon and the int references
 * idpersonal, idbahia, idbodeguero and idmotivoautorizacion. It also carries fechamod and horamod,
 * a concepto text and an estatus. It is plain mutable state: the setters store values without
 * checks, and the String getters replace null with "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo pojo para Autorizaciontalonalmacen
 */
public class Autorizaciontalonalmacen implements GenericModel{

    /**
     * Only this field is set by the one-argument constructor; every other field starts at 0 or
     * null.
     */
    private int idautorizaciontalonalmacen;
    private String cla_talon;
    private int idpersonal;
    private int idbahia;
    private int idbodeguero;
    private Date fechamod;
    private Date horamod;
    private int idmotivoautorizacion;
    private String concepto;
    /**
     * Plain int that defaults to 0; no method here limits it or changes it alongside other fields.
     */
    private int estatus;

    public Autorizaciontalonalmacen(){
    }

    public Autorizaciontalonalmacen(int idautorizaciontalonalmacen){
        this();
        this.idautorizaciontalonalmacen = idautorizaciontalonalmacen;
    }

    //--Setter
    public void setIdautorizaciontalonalmacen(int idautorizaciontalonalmacen){
        this.idautorizaciontalonalmacen = idautorizaciontalonalmacen;
    }
    public void setCla_talon(String cla_talon){
        this.cla_talon = cla_talon;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public void setIdbahia(int idbahia){
        this.idbahia = idbahia;
    }
    public void setIdbodeguero(int idbodeguero){
        this.idbodeguero = idbodeguero;
    }
    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }
    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }
    public void setIdmotivoautorizacion(int idmotivoautorizacion){
        this.idmotivoautorizacion = idmotivoautorizacion;
    }
    public void setConcepto(String concepto){
        this.concepto = concepto;
    }
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }

    //--Getter: geter and format en caso de cadenas de texto
    public int getIdautorizaciontalonalmacen(){
        return this.idautorizaciontalonalmacen;
    }

    /**
     * Returns "" when cla_talon is null; concepto follows the same rule, while fechamod and
     * horamod can still be null.
     */
    public String getCla_talon(){
        if(this.cla_talon==null){
            return "";
        }
        return this.cla_talon;
    }

    public int getIdpersonal(){
        return this.idpersonal;
    }

    public int getIdbahia(){
        return this.idbahia;
    }

    public int getIdbodeguero(){
        return this.idbodeguero;
    }

    public Date getFechamod(){
        return this.fechamod;
    }

    public Date getHoramod(){
        return this.horamod;
    }

    public int getIdmotivoautorizacion(){
        return this.idmotivoautorizacion;
    }

    public String getConcepto(){
        if(this.concepto==null){
            return "";
        }
        return this.concepto;
    }

    public int getEstatus(){
        return this.estatus;
    }

}
