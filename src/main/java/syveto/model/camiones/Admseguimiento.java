/*
 * Keeps one record's values in private fields with setters and getters, typed as GenericModel. Two
 * who-and-when sets sit side by side: fechamod with idpersonal, and fechamod_termino with
 * idpersonal_termino. Each field is written only through its own setter, and nothing links the two
 * sets. Only getObservaciones replaces null, returning an empty string; the Date getters return
 * null until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Admseguimiento implements GenericModel {
	
	private long idseg;
	private int idunidad;
	private int tiposeg;
	private int estatus;
	private Date fechamod;
	private int idpersonal;
	private String observaciones;
	private Date fechamod_termino;
	private int idpersonal_termino;
	private int idoperador;
	
	
	public Admseguimiento(){
		
	}
	
	/**
	 * Sets only idseg; idunidad, tiposeg, estatus and idoperador read 0 until their setters run,
	 * and callers cannot tell that 0 apart from a stored 0.
	 */
	public Admseguimiento(long idseg){
		this();
		this.idseg=idseg;
	}
	
	public void setIdseg(long idseg){
		this.idseg=idseg;
	}
	
	public void setIdunidad(int idunidad){
		this.idunidad=idunidad;
	}
	
	public void setTiposeg(int tiposeg){
		this.tiposeg=tiposeg;
	}
	
	public void setEstatus(int estatus){
		this.estatus=estatus;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}
	
	public void setObservaciones(String observaciones){
		this.observaciones=observaciones;
	}
	
	/**
	 * Stores the given Date reference itself, so changing that object later changes what
	 * getFechamod_termino returns.
	 */
	public void setFechamod_termino(Date fechamod_termino){
		this.fechamod_termino=fechamod_termino;
	}
	
	public void setIdpersonal_termino(int idpersonal_termino){
		this.idpersonal_termino=idpersonal_termino;
	}
	
	public void setIdoperador(int idoperador){
		this.idoperador=idoperador;
	}
	
	public long getIdseg(){
		return this.idseg;
	}
	
	public int getIdunidad(){
		return this.idunidad;
	}
	
	public int getTiposeg(){
		return this.tiposeg;
	}
	
	public int getEstatus(){
		return this.estatus;
	}
	
	public Date getFechamod(){
		return this.fechamod;
	}
	
	public int getIdpersonal(){
		return this.idpersonal;
	}
	
	public String getObservaciones(){
		if(this.observaciones==null)return "";
		return this.observaciones;
	}
	
	public Date getFechamod_termino(){
		return this.fechamod_termino;
	}
	
	public int getIdpersonal_termino(){
		return this.idpersonal_termino;
	}
	
	public int getIdoperador(){
		return this.idoperador;
	}

}
