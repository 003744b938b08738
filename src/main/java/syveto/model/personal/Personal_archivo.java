/*
 * Holds one row that joins an id_archivo with two id_correo_oficina_puesto values, remitente and
 * destinatario, plus an id_estatus_archivo and separate fecha_mod and hora_mod dates. Every member
 * is a plain field accessor with no checks.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Personal_archivo implements GenericModel {
    private int id_personal_archivo;
    private int id_correo_oficina_puesto_remitente;
    private int id_correo_oficina_puesto_destinatario;
    private int id_archivo;
    private int id_estatus_archivo;
    private Date fecha_mod;
    private Date hora_mod;
    
    // Constructor
    public Personal_archivo(){
    }

    /**
     * Sets only the row's own id. The other ints stay 0 and both dates stay null, so a 0 from
     * another getter may mean never set or set to 0.
     */
    public Personal_archivo(int id_personal_archivo){
            this();	   
            this.id_personal_archivo = id_personal_archivo;
    }
    
    public void setId_personal_archivo(int id_personal_archivo){
        this.id_personal_archivo=id_personal_archivo;
    }
    
    public void setId_correo_oficina_puesto_remitente(int id_correo_oficina_puesto_remitente){
        this.id_correo_oficina_puesto_remitente=id_correo_oficina_puesto_remitente;
    }
    
    public void setId_correo_oficina_puesto_destinatario(int id_correo_oficina_puesto_destinatario){
        this.id_correo_oficina_puesto_destinatario=id_correo_oficina_puesto_destinatario;
    }
    
    public void setId_archivo(int id_archivo){
        this.id_archivo=id_archivo;
    }
    
    public void setId_estatus_archivo(int id_estatus_archivo){
        // Any int is accepted as a status; no allowed set of values is enforced here.
        this.id_estatus_archivo=id_estatus_archivo;
    }
    
    public void setFecha_mod(Date fecha_mod){
        this.fecha_mod=fecha_mod;
    }
    
    public void setHora_mod(Date hora_mod){
        // Set independently of setFecha_mod. Both are java.util.Date objects kept by reference, so
        // mutating the passed object later changes this row.
        this.hora_mod=hora_mod;
    }
    
    public int getId_personal_archivo(){
        return this.id_personal_archivo;
    }
    
    public int getId_correo_oficina_puesto_remitente(){
        return this.id_correo_oficina_puesto_remitente;
    }
    
    public int getId_correo_oficina_puesto_destinatario(){
        return this.id_correo_oficina_puesto_destinatario;
    }
    
    public int getId_archivo(){
        return this.id_archivo;
    }
    
    public int getId_estatus_archivo(){
        return this.id_estatus_archivo;
    }
    
    public Date getFecha_mod(){
        return this.fecha_mod;
    }
    
    public Date getHora_mod(){
        return this.hora_mod;
    }
}
