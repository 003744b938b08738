/*
 * Holds eight values, five ints, two Strings and two java.util.Date fields, with one setter and
 * one getter per field and no logic besides a null check. The two String getters differ:
 * getFormato_huella replaces null with an empty string, while getHuella returns whatever was
 * stored, null included.
 */
package syveto.model.documentos;

import syveto.core.GenericModel;

import java.util.Date;

public class Personal_autorizacion_huella implements GenericModel{
    private int id_personal_autorizacion_huella;
    private int id_personal;
    private String huella;
    private int estatus;
    private String formato_huella;
    private int id_personal_mod;
    private Date fecha_mod;
    private Date hora_mod;

    public Personal_autorizacion_huella(){}

    /**
     * Sets only the id after the empty constructor; huella and formato_huella start as null.
     */
    public Personal_autorizacion_huella(int id_personal_autorizacion_huella){
        this();
        this.id_personal_autorizacion_huella = id_personal_autorizacion_huella;
    }

    public void setId_personal_autorizacion_huella(int id_personal_autorizacion_huella){
        this.id_personal_autorizacion_huella = id_personal_autorizacion_huella;
    }

    public void setId_personal(int id_personal){
        this.id_personal = id_personal;
    }

    public void setHuella(String huella){
        this.huella = huella;
    }

    public void setEstatus(int estatus){
        this.estatus = estatus;
    }

    public void setFormato_huella(String formato_huella){
        this.formato_huella = formato_huella;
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

    public int getId_personal_autorizacion_huella(){
        return this.id_personal_autorizacion_huella;
    }

    public int getId_personal(){
        return this.id_personal;
    }

    /**
     * Unlike getFormato_huella, this returns null when huella was never set, so callers reading it
     * need their own null check.
     */
    public String getHuella(){
        return this.huella;
    }

    public int getEstatus(){
        return this.estatus;
    }

    /**
     * Maps a null formato_huella to "" so callers can use the result without a null check; a
     * stored empty string comes back the same way.
     */
    public String getFormato_huella(){
        if (formato_huella == null){
            return "";
        }
        return this.formato_huella;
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
