/*
 * Holds one sales target, meta, for one idejecutivo, with an hora and an año both stored as Date.
 * It is a mutable bean with no checks and no derived values: ints read 0 and dates read null until
 * set.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Metaventasporejecutivos implements GenericModel{
    
    private int idmeta;
    private int idejecutivo;
    private int meta;
    private Date hora;
    /**
     * año is a whole Date rather than a year number, so a caller needing the year must extract it
     * from the Date.
     */
    private Date año;

    
    public Metaventasporejecutivos(){
        
    }
    
    public Metaventasporejecutivos(int idmeta){
    	this();
    	this.idmeta = idmeta;
    }
    
    public void setIdmeta(int idmeta)
    {
    	this.idmeta = idmeta;
    }
    
    public void setIdejecutivo(int idejecutivo)
    {
    	this.idejecutivo = idejecutivo;
    }
    
    public void setMeta(int meta)
    {
    	this.meta = meta;
    }
    
    
    public void setHora(Date hora)
    {
    	this.hora = hora;
    }
    
    public void setAño(Date año)
    {
    	this.año = año;
    }

    public int getIdmeta()
    {
    	return this.idmeta;
    }
    
    public int getIdejecutivo()
    {
    	return this.idejecutivo;
    }
    
    public int getMeta()
    {
    	return this.meta;
    }
    
    
    public Date getHora()
    {
    	return this.hora;
    }
    
    public Date getAño()
    {
    	return this.año;
    }
    
}
