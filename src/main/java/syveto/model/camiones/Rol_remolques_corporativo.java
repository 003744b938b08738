/*
 * Holds one record for a single idrol_diario as a mutable GenericModel bean, filled through
 * setters and read through getters, with no logic linking fields. Dates and times sit in separate
 * Date fields, and the getters return the same Date objects that were passed in. The three String
 * getters return an empty string where the field is null, while the Date getters pass null
 * through.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Rol_remolques_corporativo implements GenericModel {
	/**
	 * idrol_diario is the only field the keyed constructor sets. Every other int starts at 0, and
	 * each String and Date starts at null.
	 */
	private int idrol_diario;
	/**
	 * idremolque and noeconomicoremolque are stored separately, as are unidad and
	 * noeconomicounidad. Setting one field of a pair does not update the other.
	 */
	private int idremolque;
	private String noeconomicoremolque;
	private int estatusremolque;
	private int idestadoremolque;
	private int unidad;
	private String noeconomicounidad;
	private int idtipounidad;
	private int movimientoactual;
	private String observaciones;
	/**
	 * fechaentrada/horaentrada and fechamod/horamod are each split across two Date objects.
	 * Nothing here merges a pair, so a caller that needs one instant must combine the two fields
	 * itself.
	 */
	private Date fechaentrada;
	private Date horaentrada;
	private int idoficinaorigen;
	private int idoficinadestino;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Rol_remolques_corporativo(){
	}
	
	/**
	 * Calls the empty constructor before assigning idrol_diario. For example, new
	 * Rol_remolques_corporativo(7) yields idrol_diario 7, with idremolque, unidad and both office
	 * ids at 0.
	 */
	public Rol_remolques_corporativo(int idrol_diario){
		this();
		this.idrol_diario = idrol_diario;
	}
	
	public void setIdrol_diario(int idrol_diario){
		this.idrol_diario = idrol_diario;
	}
	
	public void setIdremolque(int idremolque){
		this.idremolque = idremolque;
	}
	
	public void setNoeconomicoremolque(String noeconomicoremolque){
		this.noeconomicoremolque = noeconomicoremolque;
	}
	
	public void setEstatusremolque(int estatusremolque){
		this.estatusremolque = estatusremolque;
	}
	
	public void setIdestadoremolque(int idestadoremolque){
		this.idestadoremolque = idestadoremolque;
	}
	
	public void setUnidad(int unidad){
		this.unidad = unidad;
	}
	
	public void setNoeconomicounidad(String noeconomicounidad){
		this.noeconomicounidad = noeconomicounidad;
	}
	
	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}
	
	public void setMovimientoactual(int movimientoactual){
		this.movimientoactual = movimientoactual;
	}
	
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	
	public void setFechaentrada(Date fechaentrada){
		this.fechaentrada = fechaentrada;
	}
	
	public void setHoraentrada(Date horaentrada){
		this.horaentrada = horaentrada;
	}
	
	public void setIdoficinaorigen(int idoficinaorigen){
		this.idoficinaorigen = idoficinaorigen;
	}
	
	public void setIdoficinadestino(int idoficinadestino){
		this.idoficinadestino = idoficinadestino;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	
	public int getIdrol_diario(){
		return idrol_diario;
	}
	
	public int getIdremolque(){
		return idremolque;
	}
	
	public String getNoeconomicoremolque(){
		if(noeconomicoremolque == null)
			return "";
		return noeconomicoremolque;
	}
	
	public int getEstatusremolque(){
		return estatusremolque;
	}
	
	public int getIdestadoremolque(){
		return idestadoremolque;
	}
	
	public int getUnidad(){
		return unidad;
	}
	
	public String getNoeconomicounidad(){
		if(noeconomicounidad == null)
			return "";
		return noeconomicounidad;
	}
	
	public int getIdtipounidad(){
		return idtipounidad;
	}
	
	public int getMovimientoactual(){
		return movimientoactual;
	}
	
	/**
	 * Returns "" for a null observaciones, so a record that was never given observations reads as
	 * empty text rather than null.
	 */
	public String getObservaciones(){
		if(observaciones == null)
			return "";
		return observaciones;
	}
	
	public Date getFechaentrada(){
		return fechaentrada;
	}
	
	public Date getHoraentrada(){
		return horaentrada;
	}
	
	public int getIdoficinaorigen(){
		return idoficinaorigen;
	}
	
	public int getIdoficinadestino(){
		return idoficinadestino;
	}
	
	public int getIdpersonal(){
		return idpersonal;
	}
	
	public Date getFechamod(){
		return fechamod;
	}
	
	public Date getHoramod(){
		return horamod;
	}
}
