/*
 * Holds one record of eleven fields: six ints (four identifiers, a status and a type code) and
 * five Date values, each reached only through its own setter and getter. The class does no checks.
 * Callers decide the order in which fields are filled and whether the Dates agree with one
 * another.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Autorizacionesgafete implements GenericModel
{
    private int idautorizacionesgafete;
    /**
     * The three int fields that follow each hold their own identifier. Nothing ties them together
     * or keeps them distinct, so the same value may appear in more than one.
     */
    private int idpersonalimprime;
    private int idpersonalautoriza;
    private int idpersonalgafete;
    private int estatus;
    /**
     * Each of these dates has a separate Date for its time. Both are full Date objects, and
     * nothing here keeps their calendar parts consistent.
     */
    private Date fecha_autorizacion;
    private Date hora_autorizacion;
    private Date fecha_impresion;
    private Date hora_impresion;
    private int tiposolicitud;
    /**
     * Unlike the paired fields above, this value has no companion time field.
     */
    private Date fechavencimiento_gafete;
    
    
    public Autorizacionesgafete(){}
    /**
     * Sets only the first identifier; the other five ints read 0 and all Dates read null until
     * set.
     */
    public Autorizacionesgafete(int idautorizacionesgafete){
		this();
		this.idautorizacionesgafete = idautorizacionesgafete;
    }
    
    public void setIdautorizacionesgafete(int idautorizacionesgafete){
        this.idautorizacionesgafete = idautorizacionesgafete;
    }
    
    public void setIdpersonalimprime(int idpersonalimprime){
        this.idpersonalimprime = idpersonalimprime;
    }
    
    public void setIdpersonalautoriza(int idpersonalautoriza){
        this.idpersonalautoriza = idpersonalautoriza;
    }
    
    public void setIdpersonalgafete(int idpersonalgafete){
        this.idpersonalgafete = idpersonalgafete;
    }
    
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    public void setFecha_autorizacion(Date fecha_autorizacion){
        this.fecha_autorizacion = fecha_autorizacion;
    }
    
    public void setHora_autorizacion(Date hora_autorizacion){
        this.hora_autorizacion = hora_autorizacion;
    }
    
    public void setFecha_impresion(Date fecha_impresion){
        this.fecha_impresion = fecha_impresion;
    }
    
    public void setHora_impresion(Date hora_impresion){
        this.hora_impresion = hora_impresion;
    }
    
    public void setTiposolicitud(int tiposolicitud){
        this.tiposolicitud = tiposolicitud;
    }
    
    public void setFechavencimiento_gafete(Date fechavencimiento_gafete){
        this.fechavencimiento_gafete = fechavencimiento_gafete;
    }
    
    //Get methods
    
	public int getIdautorizacionesgafete(){
        return this.idautorizacionesgafete;
    }
    
    public int getIdpersonalimprime(){
        return this.idpersonalimprime;
    }
    
    public int getIdpersonalautoriza(){
        return this.idpersonalautoriza;
    }
    
    public int getIdpersonalgafete(){
        return this.idpersonalgafete;
    }
    
    public int getEstatus(){
        return this.estatus;
    }
    
    public Date getFecha_autorizacion(){
        return this.fecha_autorizacion;
    }
    
    public Date getHora_autorizacion(){
        return this.hora_autorizacion;
    }
    
    public Date getFecha_impresion(){
        return this.fecha_impresion;
    }
    
    public Date getHora_impresion(){
        return this.hora_impresion;
    }
    
    public int getTiposolicitud(){
        return this.tiposolicitud;
    }
    
    public Date getFechavencimiento_gafete(){
        return this.fechavencimiento_gafete;
    }
}
