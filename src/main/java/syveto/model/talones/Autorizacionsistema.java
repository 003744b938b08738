/*
 * Holds an Autorizacionsistema row whose identifying values are idautorizacion, idclase_aut,
 * idoficina and idsistema, which the four-argument constructor sets together. The remaining fields
 * are filled through setters. Every String getter returns "" in place of null, while fechamod and
 * horamod come back as stored, null included. No field is validated or derived from another.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo pojo para Autorizacionsistema
 */
public class Autorizacionsistema implements GenericModel{

    private long idautorizacion;
    private int idclase_aut;
    private String idoficina;
    private int idpersonal;
    private String observaciones;
    private String documento;
    private int tipo;
    /**
     * Modification date and time are held as two separate Date references; neither is filled in
     * automatically when other setters run.
     */
    private Date fechamod;
    private Date horamod;
    private int idsistema;

    public Autorizacionsistema(){
    }

    /**
     * Runs this() first, then sets the four identifying fields; idpersonal, observaciones,
     * documento, tipo, fechamod and horamod keep their defaults.
     */
    public Autorizacionsistema(long idautorizacion, int idclase_aut, String idoficina, int idsistema){
        this();
        this.idautorizacion = idautorizacion;
        this.idclase_aut = idclase_aut;
        this.idoficina = idoficina;
        this.idsistema = idsistema;
    }

    //--Setter
    public void setIdautorizacion(long idautorizacion){
        this.idautorizacion = idautorizacion;
    }
    public void setIdclase_aut(int idclase_aut){
        this.idclase_aut = idclase_aut;
    }
    public void setIdoficina(String idoficina){
        this.idoficina = idoficina;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }
    public void setDocumento(String documento){
        this.documento = documento;
    }
    public void setTipo(int tipo){
        this.tipo = tipo;
    }
    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }
    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }
    public void setIdsistema(int idsistema){
        this.idsistema = idsistema;
    }

    //--Getter: geter and format en caso de cadenas de texto
    public long getIdautorizacion(){
        return this.idautorizacion;
    }

    public int getIdclase_aut(){
        return this.idclase_aut;
    }

    /**
     * Returns "" when idoficina is null, including after the no-argument constructor; documento
     * and observaciones follow the same rule.
     */
    public String getIdoficina(){
        if(this.idoficina==null){
            return "";
        }
        return this.idoficina;
    }

    public int getIdpersonal(){
        return this.idpersonal;
    }

    public String getObservaciones(){
        if(this.observaciones==null){
            return "";
        }
        return this.observaciones;
    }

    public String getDocumento(){
        if(this.documento==null){
            return "";
        }
        return this.documento;
    }

    public int getTipo(){
        return this.tipo;
    }

    public Date getFechamod(){
        return this.fechamod;
    }

    public Date getHoramod(){
        return this.horamod;
    }

    public int getIdsistema(){
        return this.idsistema;
    }

}
