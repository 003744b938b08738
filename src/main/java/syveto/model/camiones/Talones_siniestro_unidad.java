/*
 * Holds one record that pairs an int idsiniestro_unidad with a String cla_talon, both filled by
 * the two-argument constructor, plus estatus, idpersonal and one fechahoramod Date. getCla_talon
 * maps null to an empty string, and the other getters return the stored values.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Talones_siniestro_unidad implements GenericModel{
    private int idsiniestro_unidad;
    private String cla_talon;
    private int estatus;
    private int idpersonal;
    /**
     * A single Date field, unlike the separate fechamod and horamod pairs in the other classes, so
     * one java.util.Date instance carries the whole timestamp.
     */
    private Date fechahoramod;

    public Talones_siniestro_unidad(){
        super();
    }
    	
    public Talones_siniestro_unidad(int idsiniestro_unidad, String cla_talon)	{
		this();
		this.idsiniestro_unidad = idsiniestro_unidad;
		this.cla_talon = cla_talon;
    }

    public void setIdsiniestro_unidad(int idsiniestro_unidad)	{
		this.idsiniestro_unidad = idsiniestro_unidad;	
    }

    public void setCla_talon(String cla_talon)	{
		this.cla_talon = cla_talon;	
    }

    public void setEstatus(int estatus)	{
		this.estatus = estatus;	
    }

    public void setIdpersonal(int idpersonal)	{
		this.idpersonal = idpersonal;	
    }

    public void setFechahoramod(Date fechahoramod)	{
		this.fechahoramod = fechahoramod;	
    }

    public int getIdsiniestro_unidad( ) {
		return this.idsiniestro_unidad;
    }

    public String getCla_talon( ) {
	if(this.cla_talon == null){
	    return "";
	}else{
	    return this.cla_talon;
	}
    }

    public int getEstatus( ) {
		return this.estatus;
    }

    public int getIdpersonal( ) {
		return this.idpersonal;
    }

    public Date getFechahoramod( ) {
		return this.fechahoramod;
    }

}
