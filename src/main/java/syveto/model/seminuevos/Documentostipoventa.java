/*
 * Holds a six-field record of four ints and two Dates: its own int key, idocumento, tipoventa,
 * idpersonal, fechamod and horamod. It has no String field, so no getter maps null. It is built
 * empty or from the key, and every other field is set afterwards through setters.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Documentostipoventa implements GenericModel {

    /* CONSTRUCTOR VACIO */
    public Documentostipoventa(){}
                
    /* CONSTRUCTOR CON PK */
    public Documentostipoventa(int idoctipoventa){
        // Only idoctipoventa is set. idocumento and tipoventa stay 0, which a caller can't tell
        // apart from a 0 that was stored on purpose.
        this();
        this.idoctipoventa = idoctipoventa;
    }
    
      

    

    /* SETTER DE ATRIBUTOS */
    
    public void setIdoctipoventa(int idoctipoventa) {
        this.idoctipoventa = idoctipoventa;
    }    
    
    public void setIdocumento(int idocumento) {
        // Nothing here checks that the value matches any Documentos record's idocumento; it is
        // stored as given.
        this.idocumento = idocumento;
    }    
    
    public void setTipoventa(int tipoventa) {
        // Any int is accepted; the class gives no meaning to tipoventa values.
        this.tipoventa = tipoventa;
    }    
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }    
    
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }    
    
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }    
    

   

    /* GETTERS DE ATRIBUTOS */
    
    public int getIdoctipoventa() { 
        return idoctipoventa;
    }
    
    public int getIdocumento() { 
        return idocumento;
    }
    
    public int getTipoventa() { 
        return tipoventa;
    }
    
    public int getIdpersonal() { 
        return idpersonal;
    }
    
    public Date getFechamod() { 
        // Returns null until fechamod is set, and the stored object itself afterwards.
        return fechamod;
    }
    
    public Date getHoramod() { 
        return horamod;
    }
    
    

 
    /* DECLARACION DE ATRIBUTOS */
    
    private int idoctipoventa;    
    private int idocumento;    
    private int tipoventa;    
    private int idpersonal;    
    private Date fechamod;    
    private Date horamod;    
    
    
}
