/*
 * Holds one record of six fields, with a setter and a getter for each and no logic between them,
 * so every value passes in and out unchanged. The four ints read as 0 until set. fecha_mod and
 * hora_mod are java.util.Date values that read as null until set.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Permiso_administrador implements GenericModel{
    private int id_permiso_administrador;
    private int id_puesto;
    private int administrador;
    private int id_personal_mod;
    private Date fecha_mod;
    private Date hora_mod;

    public Permiso_administrador(){}

    /**
     * Runs the empty constructor first, then fills only id_permiso_administrador; the other ints
     * stay 0 and both Date fields stay null.
     */
    public Permiso_administrador(int id_permiso_administrador){
        this();
        this.id_permiso_administrador = id_permiso_administrador;
    }

    public void setId_permiso_administrador(int id_permiso_administrador){
        this.id_permiso_administrador = id_permiso_administrador;
    }

    public void setId_puesto(int id_puesto){
        this.id_puesto = id_puesto;
    }

    public void setAdministrador(int administrador){
        this.administrador = administrador;
    }

    public void setId_personal_mod(int id_personal_mod){
        this.id_personal_mod = id_personal_mod;
    }

    public void setFecha_mod(Date fecha_mod){
        this.fecha_mod = fecha_mod;
    }

    public void setHora_mod(Date hora_mod){
        this.hora_mod = hora_mod;
    }

    public int getId_permiso_administrador(){
        return this.id_permiso_administrador;
    }

    public int getId_puesto(){
        return this.id_puesto;
    }

    public int getAdministrador(){
        return this.administrador;
    }

    public int getId_personal_mod(){
        return this.id_personal_mod;
    }

    public Date getFecha_mod(){
        return this.fecha_mod;
    }

    public Date getHora_mod(){
        return this.hora_mod;
    }

}
