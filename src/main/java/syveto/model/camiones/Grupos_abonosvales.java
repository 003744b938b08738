/*
 * Records a voucher-payment group id with an agrupa_abono int, the id of the person who changed
 * it, and the date and time of the change. Setters store each value and getters return it
 * unchanged.
 */
package syveto.model.camiones;

/**
 * Clase Objeto Grupos de Abonos de Vales
 */
public class Grupos_abonosvales implements syveto.core.GenericModel{

    /**
     * Declaracion de variables
     */

     private int idgrupo;
     private int idpersonal;
     private java.util.Date fechamod;
     private java.util.Date horamod;
     /**
      * agrupa_abono is an int with no range check, so any value set is returned as is.
      */
     private int agrupa_abono;

    /**
     * Constructor principal de la clase
     */
    public Grupos_abonosvales(){
        //Constructor de la clase
    }

    /**
     * Sets only idgrupo. agrupa_abono and idpersonal start at 0 and both dates at null.
     */
    public Grupos_abonosvales(int idgrupo){
        this();
        this.idgrupo = idgrupo;
    }
    /**
     * Setters de la clase
     */
    public void setIdgrupo(int idgrupo){
        this.idgrupo = idgrupo;
    }

    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }

    public void setFechamod(java.util.Date fechamod){
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod){
        this.horamod = horamod;
    }

    public void setAgrupa_abono(int agrupa_abono){
        this.agrupa_abono = agrupa_abono;
    }


    /**
     * Getters de la clase
     */

    public int getIdgrupo(){
        return this.idgrupo;
    }

    public int getIdpersonal(){
        return this.idpersonal;
    }

    public java.util.Date getFechamod(){
        return this.fechamod;
    }

    public java.util.Date getHoramod(){
        return this.horamod;
    }

    public int getAgrupa_abono(){
        return this.agrupa_abono;
    }
}
