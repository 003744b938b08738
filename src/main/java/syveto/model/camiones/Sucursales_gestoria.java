/*
 * Holds one record with an idsucursal_gestoria number, nombre_sucursal and abreviacion_sucursal
 * texts, an idpersonalmod, two Date fields and an int estatus. The one-argument constructor sets
 * only idsucursal_gestoria, and both String getters return "" in place of null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Sucursales_gestoria implements GenericModel{
    private int idsucursal_gestoria;
    private String nombre_sucursal;
    private String abreviacion_sucursal;
    private int idpersonalmod;
    private Date fechamod;
    private Date horamod;
    /**
     * Neither constructor touches estatus, so a record built with new Sucursales_gestoria(4) reads
     * estatus 0 until setEstatus runs.
     */
    private int estatus;

    public Sucursales_gestoria(){
        super();
    }
    	
    public Sucursales_gestoria(int idsucursal_gestoria)	{
		this();
		this.idsucursal_gestoria = idsucursal_gestoria;
    }

    public void setIdsucursal_gestoria(int idsucursal_gestoria)	{
		this.idsucursal_gestoria = idsucursal_gestoria;	
    }

    public void setNombre_sucursal(String nombre_sucursal)	{
		this.nombre_sucursal = nombre_sucursal;	
    }

    public void setAbreviacion_sucursal(String abreviacion_sucursal)	{
		this.abreviacion_sucursal = abreviacion_sucursal;	
    }

    public void setIdpersonalmod(int idpersonalmod)	{
		this.idpersonalmod = idpersonalmod;	
    }

    public void setFechamod(Date fechamod)	{
		this.fechamod = fechamod;	
    }

    public void setHoramod(Date horamod)	{
		this.horamod = horamod;	
    }

    public void setEstatus(int estatus)	{
		this.estatus = estatus;	
    }

    public int getIdsucursal_gestoria( ) {
		return this.idsucursal_gestoria;
    }

    public String getNombre_sucursal( ) {
	if(this.nombre_sucursal == null){
	    return "";
	}else{
	    return this.nombre_sucursal;
	}
    }

    /**
     * Maps a null abreviacion_sucursal to "", so callers can use the result directly without a
     * null check.
     */
    public String getAbreviacion_sucursal( ) {
	if(this.abreviacion_sucursal == null){
	    return "";
	}else{
	    return this.abreviacion_sucursal;
	}
    }

    public int getIdpersonalmod( ) {
		return this.idpersonalmod;
    }

    public Date getFechamod( ) {
		return this.fechamod;
    }

    public Date getHoramod( ) {
		return this.horamod;
    }

    public int getEstatus( ) {
		return this.estatus;
    }

}
