/*
 * Holds a partner group with its responsible person's id, the id of who registered it, the date
 * and time of registration, and a status. It is a plain mutable record whose getters return
 * exactly what the setters stored.
 */
package syveto.model.camiones;

/**
 * Clase Objeto Grupos Socios
 */
public class Gruposocios implements syveto.core.GenericModel{

    /**
     * Declaracion de variables
     */
    private int idgrupo;
    /**
     * responsable and idpersonal are both person ids kept in separate fields, and neither is
     * checked against the other.
     */
    private int responsable;
    private int idpersonal;
    private java.util.Date fechaalta;
    private java.util.Date horaalta;
    private int status;

    /**
     * Constructor principal de la clase
     */
    public Gruposocios(){

    }

    /**
     * Only idgrupo is set. status and the other ints default to 0, and the two dates to null.
     */
    public Gruposocios(int idgrupo){
        this();
        this.idgrupo = idgrupo;
    }
    /**
     * Setters de la clase
     */
    public void setIdgrupo(int idgrupo){
        this.idgrupo = idgrupo;
    }

    public void setResponsable(int responsable){
        this.responsable = responsable;
    }

    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }

    public void setFechaalta(java.util.Date fechaalta){
        this.fechaalta = fechaalta;
    }

    public void setHoraalta(java.util.Date horaalta){
        this.horaalta = horaalta;
    }

    public void setStatus(int status){
        this.status = status;
    }


    /**
     * Getters de la clase
     */

    public int getIdgrupo(){
        return this.idgrupo;
    }

    public int getResponsable(){
        return this.responsable;
    }

    public int getIdpersonal(){
        return this.idpersonal;
    }

    public java.util.Date getFechaalta(){
        return this.fechaalta;
    }

    public java.util.Date getHoraalta(){
        return this.horaalta;
    }

    public int getStatus(){
        return this.status;
    }


}
