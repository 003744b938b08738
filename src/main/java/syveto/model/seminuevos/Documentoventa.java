/*
 * Holds an eight-field record: idventa, idoctipoventa, numdocumento, URL, validado, idpersonal and
 * two Dates. The constructor marked as taking the key takes the three ints idventa, idoctipoventa
 * and numdocumento. Four constructors build it: empty, from those three ints, from all eight
 * values, or from six values that skip numdocumento and URL. getURL maps null to an empty string;
 * every other getter returns the stored value unchanged.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Documentoventa implements GenericModel {

    /* CONSTRUCTOR VACIO */
    public Documentoventa(){}
                
    /* CONSTRUCTOR CON PK */
    public Documentoventa(int idventa, int idoctipoventa, int numdocumento){
        // Sets the three key ints only; URL stays null, validado and idpersonal stay 0, and the
        // Dates stay null.
        this();
        this.idventa = idventa;
        this.idoctipoventa = idoctipoventa;
        this.numdocumento = numdocumento;
    }

    /* CONSTRUCTOR CON TODOS LOS ATRIBUTOS*/
    public Documentoventa(int idventa, int idoctipoventa, int numdocumento, String URL, int validado, int idpersonal, Date fechamod, Date horamod){    
        // Stores every argument as given; URL may be null here and is only reported as "" later by
        // getURL.
        this.idventa = idventa;
        this.idoctipoventa = idoctipoventa;
        this.numdocumento = numdocumento;
        this.URL = URL;
        // validado is a plain int; nothing restricts its value.
        this.validado = validado;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
    /* CONSTRUCTOR CON ALGUNOS ATRIBUTOS */
    public Documentoventa(int idventa, int idoctipoventa, int validado, int idpersonal, Date fechamod, Date horamod) {
        // Skips numdocumento and URL, so numdocumento stays 0 and URL stays null. For such a
        // record getNumdocumento returns 0 and getURL returns "".
        this.idventa = idventa;
        this.idoctipoventa = idoctipoventa;
        this.validado = validado;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
      

    

    /* SETTER DE ATRIBUTOS */
    
    public void setIdventa(int idventa) {
        this.idventa = idventa;
    }    
    
    public void setIdoctipoventa(int idoctipoventa) {
        this.idoctipoventa = idoctipoventa;
    }    
    
    public void setNumdocumento(int numdocumento) {
        this.numdocumento = numdocumento;
    }    
    
    public void setURL(String URL) {
        this.URL = URL;
    }    
    
    public void setValidado(int validado) {
        this.validado = validado;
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
    
    public int getIdventa() { 
        return idventa;
    }
    
    public int getIdoctipoventa() { 
        return idoctipoventa;
    }
    
    public int getNumdocumento() { 
        return numdocumento;
    }
    
    public String getURL() { 
        // A null URL becomes "", matching getURLcomprobante in Depositos.
        if(URL == null){
            return "";
        }
        return URL;
    }
    
    public int getValidado() { 
        return validado;
    }
    
    public int getIdpersonal() { 
        return idpersonal;
    }
    
    public Date getFechamod() { 
        return fechamod;
    }
    
    public Date getHoramod() { 
        return horamod;
    }
    
    

 
    /* DECLARACION DE ATRIBUTOS */
    
    private int idventa;    
    private int idoctipoventa;    
    private int numdocumento;    
    private String URL;    
    private int validado;    
    private int idpersonal;    
    private Date fechamod;    
    private Date horamod;    
    
    
}
