/*
 * Stores one rejection row, with an id_personal_archivo field of the same name and type as
 * Personal_archivo's own id, an id_tipo_rechazo_documento, and separate fecha and hora dates.
 * Members only store and return values.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Personal_archivo_rechazado implements GenericModel {
    private int id_personal_archivo_rechazado;
    private int id_personal_archivo;
    private int id_tipo_rechazo_documento;
    private Date fecha;
    private Date hora;
    
    // Constructor
    public Personal_archivo_rechazado(){
    }
    
    /**
     * Sets only the row id. No check confirms that a matching Personal_archivo exists, and
     * id_personal_archivo stays 0 until setId_personal_archivo runs.
     */
    public Personal_archivo_rechazado(int id_personal_archivo_rechazado){
            this();	   
            this.id_personal_archivo_rechazado = id_personal_archivo_rechazado;
    }
    
    public void setId_personal_archivo_rechazado(int id_personal_archivo_rechazado){
        this.id_personal_archivo_rechazado=id_personal_archivo_rechazado;
    }
    
    public void setId_personal_archivo(int id_personal_archivo){
        this.id_personal_archivo=id_personal_archivo;
    }
    
    public void setId_tipo_rechazo_documento(int id_tipo_rechazo_documento){
        this.id_tipo_rechazo_documento=id_tipo_rechazo_documento;
    }
    
    public void setFecha(Date fecha){
        this.fecha=fecha;
    }
    
    public void setHora(Date hora){
        // fecha and hora are independent java.util.Date fields held by reference, so setting one
        // never adjusts the other.
        this.hora=hora;
    }
    
    public int getId_personal_archivo_rechazado(){
        return this.id_personal_archivo_rechazado;
    }
    
    public int getId_personal_archivo(){
        return this.id_personal_archivo;
    }
    
    public int getId_tipo_rechazo_documento(){
        return this.id_tipo_rechazo_documento;
    }

    public Date getFecha(){
        return this.fecha;
    }
    
    public Date getHora(){
        return this.hora;
    }
}
