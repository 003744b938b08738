/*
 * Holds one record made of an idconcepto, a nombre and the idpersonal, fechamod and horamod
 * fields, with a setter and a getter for each and no checks.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Conceptocomision implements GenericModel 
{
    private int idconcepto;
    private String nombre;
    private int idpersonal;
    private Date fechamod;
    private Date horamod; 

    public Conceptocomision() {}
    
    /**
     * Sets only idconcepto, so nombre then reads as an empty string through getNombre and both
     * dates stay null.
     */
    public Conceptocomision(int idconcepto)
    {
        this();
        this.idconcepto = idconcepto;
    }

    /**
     * Fills every field, key included.
     */
    public Conceptocomision(int idconcepto, String nombre, int idpersonal, Date fechamod, Date horamod) {
        this.idconcepto = idconcepto;
        this.nombre = nombre;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    public void setIdconcepto(int idconcepto) 
    {
        this.idconcepto=idconcepto;
    }
    
    public void setNombre(String nombre)
    {
        this.nombre = nombre;
    }
    
    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }
    
    public void setFechamod(Date fechamod)
    {
        this.fechamod = fechamod;
    }
    
    public void setHoramod(Date horamod)
    {
        this.horamod = horamod;
    }
 
    public int getIdconcepto()
    {
        return this.idconcepto;        
    }
    
    public String getNombre()
    {
        // Returns an empty string in place of null, so callers need no null check; the Date
        // getters can still return null.
        if(this.nombre == null)
            return "";
        else
            return this.nombre;
    }
    
    public int getIdpersonal()
    {
        return this.idpersonal;
    }
    
    public Date getFechamod()
    {
        return this.fechamod;
    }
    
    public Date getHoramod()
    {
        return this.horamod;
    }
}
