/*
 * Keeps one record of seven independent fields, with a setter and a getter for each; none checks
 * or derives a value from another, so any call order gives the same state.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Categoriastareaschecklist implements GenericModel  {

    private int idcategoria;
    private String nombre;
    private int estatus;
    private int tipo;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Categoriastareaschecklist() {
    }

    /**
     * Only the key is set here; estatus, tipo and idpersonal stay 0 and both Date fields stay null
     * until their setters run.
     */
    public Categoriastareaschecklist(int idcategoria) {
        this();
        this.idcategoria = idcategoria;
    }

    public void setIdcategoria(int idcategoria){
        this.idcategoria = idcategoria;
    }

    public void setNombre(String nombre){
        this.nombre = nombre;
    }

    public void setEstatus(int estatus){
        this.estatus = estatus;
    }

    public void setTipo(int tipo){
        this.tipo = tipo;
    }

    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }

    public int getIdcategoria(){
        return idcategoria;
    }

    /**
     * Returns an empty string instead of null when nombre was never set, so callers can
     * concatenate or compare it without a null check.
     */
    public String getNombre(){
        if(this.nombre==null){ return  ""; }
        return nombre;
    }

    public int getEstatus(){
        return estatus;
    }

    public int getTipo(){
        return tipo;
    }

    public int getIdpersonal(){
        return idpersonal;
    }

    public Date getFechamod(){
        return fechamod;
    }

    public Date getHoramod(){
        return horamod;
    }


}
