/*
 * Holds one status-detail row that ties an idfolio to an idstatus, with a fecha and a tiempo, as a
 * mutable bean filled through setters. Nothing here checks or relates the fields: ints read 0 and
 * fecha reads null until set.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Detalleestatus implements GenericModel{
    private int iddetalleestatus;
    private int idfolio;
    private int idstatus;
    private Date fecha;
    private int tiempo;

    public Detalleestatus(){
        
    }
    
    /**
     * Runs the empty constructor first, then sets only the id, so every other field keeps its
     * default.
     */
    public Detalleestatus(int iddetalleestatus){
    	this();
    	this.iddetalleestatus = iddetalleestatus;
    }
    
    
    public void setIddetalleestatus(int iddetalleestatus){
	this.iddetalleestatus = iddetalleestatus;
    }
    
    public void setIdfolio(int idfolio){
	this.idfolio = idfolio;
    }
    
    public void setIdstatus(int idstatus){
	this.idstatus = idstatus;
    }
    
    /**
     * Keeps the caller's Date object itself, so later changes the caller makes to it show through
     * getFecha.
     */
    public void setFecha(Date fecha){
	this.fecha = fecha;
    }
    
    public void setTiempo(int tiempo){
	this.tiempo = tiempo;
    }
    

    public int getIddetalleestatus(){
	return this.iddetalleestatus;
    }
    
    public int getIdfolio(){
	return this.idfolio;
    }
    
    public int getIdstatus(){
	return this.idstatus;
    }
    
    public Date getFecha(){
	return this.fecha;
    }
    
    public int getTiempo(){
	return this.tiempo;
    }
    
}
