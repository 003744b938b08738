package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder keyed by a long id. fecha may be null, and it is returned as the same Date object
 * that was set.
 */
public class Instruccionesliq implements GenericModel {
 
    private long id;
    private Date fecha;
    private int idliquidacion;
    private String instruccion;
    
    public Instruccionesliq()
    {
    }
    
    /**
     * Sets only id. fecha stays null and idliquidacion stays 0.
     */
    public Instruccionesliq(long id)
    {
        this();
        this.id = id;
    }
    /**
     * @param id the id to set
     */
    public void setId(long id)
    {
        this.id = id;
    }
    
    /**
     * @param fecha the fecha to set
     */
    public void setFecha(Date fecha)
    {
        this.fecha = fecha;
    }
    
    /**
     * @param idliquidacion the idliquidacion to set
     */
    public void setIdliquidacion(int idliquidacion)
    {
        this.idliquidacion = idliquidacion;
    }
    
    /**
     * @param instruccion the instruccion to set
     */
    public void setInstruccion(String instruccion)
    {
        this.instruccion = instruccion;
    }
    
    
    /**
     * @return the id
     */
    public long getId()
    {
        return id;
    }
    
    /**
     * @return the fecha
     */
    public Date getFecha()
    {
        return fecha;
    }
    
    /**
     * @return the idliquidacion
     */
    public int getIdliquidacion()
    {
        return idliquidacion;
    }
    
    /**
     * @return the instruccion
     */
    public String getInstruccion()
    {
        // Null becomes "", so callers never receive null from this getter.
        if( this.instruccion == null )
            return "";
        return instruccion;
    }
}
