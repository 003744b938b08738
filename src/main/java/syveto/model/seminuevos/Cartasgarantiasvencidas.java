/*
 * Holds one record as private fields, with a setter and a getter for each, filled through a
 * constructor or one field at a time. Nothing is checked or computed. Each setter stores its
 * argument as given, so a Date is kept by reference and later changes to that Date object show
 * through the getters.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Cartasgarantiasvencidas implements GenericModel 
{
    private int idcarta;
    private Date fechageneracion;
    private String URLcarta;
    private int idpersonal;
    private Date fechamod;
    private Date horamod; 

    public Cartasgarantiasvencidas() {}
    
    /**
     * Sets only idcarta. The call to this() runs the empty constructor, so the Date and String
     * fields stay null and idpersonal stays 0.
     */
    public  Cartasgarantiasvencidas(int idcarta)
    {
      this();
      this.idcarta = idcarta;
    }

    /**
     * Fills every field except idcarta, which stays 0 until setIdcarta is called.
     */
    public Cartasgarantiasvencidas(Date fechageneracion, String URLcarta, int idpersonal, Date fechamod, Date horamod) 
    {
        this.fechageneracion = fechageneracion;
        this.URLcarta = URLcarta;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    public void setIdcarta(int idcarta) 
    {
        this.idcarta=idcarta;
    }
    
    public void setFechageneracion(Date fechageneracion)
    {
        this.fechageneracion = fechageneracion;
    }
    
    public void setURLcarta(String URLcarta)
    {
        this.URLcarta = URLcarta;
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
 
    public int getIdcarta()
    {
        return this.idcarta;
    }
    
    public Date getFechageneracion()
    {
        return this.fechageneracion;
    }
    
    public String getURLcarta()
    {
        // Returns an empty string in place of null, so callers can use the result without a check;
        // the Date getters still return null when unset.
        if(this.URLcarta == null)
            return "";
        else
            return this.URLcarta;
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
