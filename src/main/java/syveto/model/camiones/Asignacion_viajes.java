/*
 * Holds one record's values as a GenericModel; the three-argument constructor takes idruta, fecha
 * and consecutivo together. Numeric fields such as diferencia, fletemovido and fleteoptimo are
 * stored independently. Setting one never recomputes another, so diferencia matches a difference
 * of the others only if the caller sets it that way. The three String getters turn null into an
 * empty string, while getFecha can return null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Asignacion_viajes implements GenericModel {
	
	private int idruta;
	private String idoficina;
	private int idunidad;
	private int idtipounidad;
	private int turno;
	/**
	 * Kept as a String rather than a Date, so its format is whatever the caller stores;
	 * getUltimaasignacion gives "" when it is unset.
	 */
	private String ultimaasignacion;
	private int diassinliq;
	private String opcion_viaje;
	private double fletemovido;
	private double fleteoptimo;
	/**
	 * This is a plain stored double. For example, after setFletemovido(900) and
	 * setFleteoptimo(1000), getDiferencia still returns 0.0 until setDiferencia is called.
	 */
	private double diferencia;
	private double fleteminimo;
	/**
	 * asignador and asignadorrecoleccion are separate ints, and setting recoleccion changes
	 * neither of them.
	 */
	private int asignador;
	private int recoleccion;
	private int asignadorrecoleccion;
	private Date fecha;
	private int consecutivo;
	
	
	public Asignacion_viajes(){
		
	}
	
	/**
	 * Chains to the empty constructor, then sets the three given values. fecha keeps the caller's
	 * Date reference, so changing that object later changes what getFecha returns.
	 */
	public Asignacion_viajes(int idruta,Date fecha,int consecutivo){
		this();
		this.idruta=idruta;
		this.fecha=fecha;
		this.consecutivo=consecutivo;
	}
	
	public void setIdruta(int idruta){
		this.idruta=idruta;
	}
	
	public void setIdoficina(String idoficina){
		this.idoficina=idoficina;
	}
	
	public void setIdunidad(int idunidad){
		this.idunidad=idunidad;
	}
	
	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad=idtipounidad;
	}
	
	public void setTurno(int turno){
		this.turno=turno;
	}
	
	public void setUltimaasignacion(String ultimaasignacion){
		this.ultimaasignacion=ultimaasignacion;
	}
	
	public void setDiassinliq(int diassinliq){
		this.diassinliq=diassinliq;
	}
	
	public void setOpcion_viaje(String opcion_viaje){
		this.opcion_viaje=opcion_viaje;
	}
	
	public void setFletemovido(double fletemovido){
		this.fletemovido=fletemovido;
	}
	
	public void setFleteoptimo(double fleteoptimo){
		this.fleteoptimo=fleteoptimo;
	}
	
	public void setDiferencia(double diferencia){
		this.diferencia=diferencia;
	}
	
	public void setFleteminimo(double fleteminimo){
		this.fleteminimo=fleteminimo;
	}
	
	public void setAsignador(int asignador){
		this.asignador=asignador;
	}
	
	public void setRecoleccion(int recoleccion){
		this.recoleccion=recoleccion;
	}
	
	public void setAsignadorrecoleccion(int asignadorrecoleccion){
		this.asignadorrecoleccion=asignadorrecoleccion;
	}
	
	public void setFecha(Date fecha){
		this.fecha=fecha;
	}
	
	public void setConsecutivo(int consecutivo){
		this.consecutivo=consecutivo;
	}
	
	public int getIdruta(){
		return this.idruta;
	}
	
	public String getIdoficina(){
		if(this.idoficina==null)return "";
		return this.idoficina;
	}
	
	public int getIdunidad(){
		return this.idunidad;
	}
	
	public int getIdtipounidad(){
		return this.idtipounidad;
	}
	
	public int getTurno(){
		return this.turno;
	}
	
	public String getUltimaasignacion(){
		if(this.ultimaasignacion==null)return "";
		return this.ultimaasignacion;
	}
	
	public int getDiassinliq(){
		return this.diassinliq;
	}
	
	public String getOpcion_viaje(){
		if(this.opcion_viaje==null)return "";
		return this.opcion_viaje;
	}

	public double getFletemovido(){
		return this.fletemovido;
	}
	
	public double getFleteoptimo(){
		return this.fleteoptimo;
	}
	
	public double getDiferencia(){
		return this.diferencia;
	}
	
	public double getFleteminimo(){
		return this.fleteminimo;
	}
	
	public int getAsignador(){
		return this.asignador;
	}
	
	public int getRecoleccion(){
		return this.recoleccion;
	}
	
	public int getAsignadorrecoleccion(){
		return this.asignadorrecoleccion;
	}
	
	public Date getFecha(){
		return this.fecha;
	}
	
	public int getConsecutivo(){
		return this.consecutivo;
	}

}
