/*
 * Holds one record identified by the pair idenvio and idconceptochecklist, with an observaciones
 * text and the fechamod and horamod dates. Unlike every other class here, it has no idpersonal
 * field.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Conceptoenvio implements GenericModel 
{
    private int idenvio;
    private int idconceptochecklist;
    private String observaciones;
    private Date fechamod;
    private Date horamod; 

    public Conceptoenvio() {}
    
    /**
     * Sets only the two key fields. observaciones then reads as an empty string through its
     * getter, and both dates stay null.
     */
    public Conceptoenvio(int idenvio,int idconceptochecklist)
    {
        this();
        this.idenvio = idenvio;
        this.idconceptochecklist = idconceptochecklist;
    }

    /**
     * Fills both key fields and every other field.
     */
    public Conceptoenvio(int idenvio, int idconceptochecklist, String observaciones, Date fechamod, Date horamod) {
        this.idenvio = idenvio;
        this.idconceptochecklist = idconceptochecklist;
        this.observaciones = observaciones;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    public void setIdenvio(int idenvio) 
    {
        this.idenvio=idenvio;
    }
    
    public void setIdconceptochecklist(int idconceptochecklist)
    {
        this.idconceptochecklist = idconceptochecklist;
    }
    
    public void setObservaciones(String observaciones)
    {
        this.observaciones = observaciones;
    }
    
    public void setFechamod(Date fechamod)
    {
        this.fechamod = fechamod;
    }
    
    public void setHoramod(Date horamod)
    {
        this.horamod = horamod;
    }
 
    public int getIdenvio()
    {
        return this.idenvio;        
    }
    
    public int getIdconceptochecklist()
    {
        return this.idconceptochecklist;
    }
    
    public String getObservaciones()
    {
        // Returns an empty string in place of null; this is the only getter in this class with
        // that fallback.
        if(this.observaciones == null)
            return "";
        else
            return this.observaciones;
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
