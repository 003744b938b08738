/*
 * Holds an Autorizaciontalonalmacenhistorico row: the same fields as Autorizaciontalonalmacen,
 * plus its own int key idautorizaciontalonalmacenhistorico. The idautorizaciontalonalmacen value
 * is carried as an ordinary int and is not used to load anything. The setters copy values in
 * without checks. The String getters map null to "", and the Date getters return null as stored.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo pojo para Autorizaciontalonalmacenhistorico
 */
public class Autorizaciontalonalmacenhistorico implements GenericModel{

    /**
     * Key of this record, set by the one-argument constructor; it is separate from
     * idautorizaciontalonalmacen, so the two are assigned independently.
     */
    private int idautorizaciontalonalmacenhistorico;
    /**
     * Plain int that defaults to 0 until setIdautorizaciontalonalmacen is called; no lookup of the
     * referenced record happens here.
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
    private int estatus;

    public Autorizaciontalonalmacenhistorico(){
    }

    /**
     * Sets only its own key; idautorizaciontalonalmacen and all other fields keep their defaults.
     */
    public Autorizaciontalonalmacenhistorico(int idautorizaciontalonalmacenhistorico){
        this();
        this.idautorizaciontalonalmacenhistorico = idautorizaciontalonalmacenhistorico;
    }

    //--Setter
    public void setIdautorizaciontalonalmacenhistorico(int idautorizaciontalonalmacenhistorico){
        this.idautorizaciontalonalmacenhistorico = idautorizaciontalonalmacenhistorico;
    }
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
    public int getIdautorizaciontalonalmacenhistorico(){
        return this.idautorizaciontalonalmacenhistorico;
    }

    public int getIdautorizaciontalonalmacen(){
        return this.idautorizaciontalonalmacen;
    }

    /**
     * Returns "" for a null cla_talon, and concepto works the same way, so text read from this
     * record never needs a null check.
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
