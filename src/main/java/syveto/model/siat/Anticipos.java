/*
 * Holds one record's values as private fields, with setters and getters that store and return them
 * as given; nothing is computed, validated or cross-checked between fields. The one-argument
 * constructor sets only idanticipo, so the rest start at 0, 0.0 or null. The getters for clave and
 * observaciones return an empty string in place of null, while the Date getters can return null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Anticipos implements GenericModel {
	
	private int idanticipo;
	private String clave;
	private int tipo;
	private int idactividadorden;
	private int idactividad;
	private int tipoactividad;
	/**
	 * costo and porcentaje are independent doubles. Nothing here multiplies one by the other or
	 * limits porcentaje to a range, so a value like 150.0 or -5.0 is stored as given.
	 */
	private double costo;
	private double porcentaje;
	private int idmecanico;
	private int idautoriza;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	private String observaciones;
	private int idnomina;
	/**
	 * A plain int set only through setAnionomina; the class does not tie it to fechamod or
	 * idnomina.
	 */
	private int anionomina;
	private int cancelaa;
	
	/**
	 * Model class Constructor
	 */
	public Anticipos(){
		
	}	
	
	/**
	 * Model class Constructor
	 */ 
	public Anticipos(int idanticipo){
		this();
			
		this.idanticipo = idanticipo;
	}	
	
	public void setIdanticipo(int idanticipo){
		this.idanticipo = idanticipo;
	}
	
	public void setClave(String clave){
		this.clave = clave;
	}
	
	public void setTipo(int tipo){
		this.tipo = tipo;
	}
	
	public void setIdactividadorden(int idactividadorden){
		this.idactividadorden = idactividadorden;
	}
	
	public void setIdactividad(int idactividad){
		this.idactividad = idactividad;
	}
	
	public void setTipoactividad(int tipoactividad){
		this.tipoactividad = tipoactividad;
	}
	
	public void setCosto(double costo){
		this.costo = costo;
	}
	
	public void setPorcentaje(double porcentaje){
		this.porcentaje = porcentaje;
	}
	
	public void setIdmecanico(int idmecanico){
		this.idmecanico = idmecanico;
	}
	
	public void setIdautoriza(int idautoriza){
		this.idautoriza = idautoriza;
	}
	
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	
	public void setIdnomina(int idnomina){
		this.idnomina = idnomina;
	}
	
	public void setAnionomina(int anionomina){
		this.anionomina = anionomina;
	}
	
	public void setCancelaa(int cancelaa){
		this.cancelaa = cancelaa;
	}
	
	public int getIdanticipo(){
		return this.idanticipo;
	}
	
	public String getClave(){
		if( clave == null ){
			return "";
		}else{
			return clave;
		}
	}
	
	public int getTipo(){
		return this.tipo;
	}
	
	public int getIdactividadorden(){
		return this.idactividadorden;
	}
	
	public int getIdactividad(){
		return this.idactividad;
	}
	
	public int getTipoactividad(){
		return this.tipoactividad;
	}
	
	public double getCosto(){
		return this.costo;
	}
	
	public double getPorcentaje(){
		return this.porcentaje;
	}
	
	public int getIdmecanico(){
		return this.idmecanico;
	}
	
	public int getIdautoriza(){
		return this.idautoriza;
	}
	
	public int getEstatus(){
		return this.estatus;
	}
	
	public Date getFechamod(){
		return this.fechamod;
	}
	
	public Date getHoramod(){
		return this.horamod;
	}
	
	/**
	 * Returns an empty string for null, so a caller never receives null from this getter. An
	 * observaciones set to an empty string reads back the same way, so the two cases look alike.
	 */
	public String getObservaciones(){
		if( observaciones == null ){
			return "";
		}else{
			return observaciones;
		}
	}
	
	public int getIdnomina(){
		return this.idnomina;
	}
	
	public int getAnionomina(){
		return this.anionomina;
	}
	
	public int getCancelaa(){
		return this.cancelaa;
	}
}
