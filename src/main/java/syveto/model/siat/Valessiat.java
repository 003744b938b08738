/*
 * Holds one record as plain mutable state with no logic beyond storage. The no-argument
 * constructor leaves every field at its default, and the two-argument constructor fills only
 * idordenservicio and idactividad. Each setter stores its argument unchanged, with no checks.
 * String getters return "" instead of null. Date and numeric getters return exactly what is
 * stored, so an unset Date reads as null and an unset number as 0.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Valessiat implements GenericModel {

	private int idordenservicio;
	private int idactividad;
	private String idoficina;
	private int idunidad;
	private int idtipounidad;
	private int idremolque;
	private int idoperador;
	private int idgasto;
	private int tipopago;
	private String referencia;
	private String idvale;
	private int estatus;
	/**
	 * Kept as a double, so 0.1 + 0.2 is stored as 0.30000000000000004; nothing here rounds it.
	 */
	private double importe;
	private String observaciones;
	/**
	 * fechaval and horaval are separate Date fields, and nothing here ties the date part of one to
	 * the time part of the other.
	 */
	private Date fechaval;
	private Date horaval;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int idsocio;
	
	public Valessiat() { }
	
	/**
	 * Chains to the no-argument constructor, then sets the two key fields. Every other int stays
	 * 0, importe stays 0.0, and every String and Date stays null until its setter is called.
	 */
	public Valessiat(int idordenservicio,int idactividad) {
		this();
		this.idordenservicio = idordenservicio;
		this.idactividad = idactividad;
	}
		
	public void setIdordenservicio(int idordenservicio){
		this.idordenservicio = idordenservicio;
	}
		
	public void setIdactividad(int idactividad){
		this.idactividad = idactividad;
	}
		
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}
		
	public void setIdunidad(int idunidad){
		this.idunidad = idunidad;
	}
		
	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}
		
	public void setIdremolque(int idremolque){
		this.idremolque = idremolque;
	}
		
	public void setIdoperador(int idoperador){
		this.idoperador = idoperador;
	}
		
	public void setIdgasto(int idgasto){
		this.idgasto = idgasto;
	}
		
	public void setTipopago(int tipopago){
		this.tipopago = tipopago;
	}
		
	public void setReferencia(String referencia){
		this.referencia = referencia;
	}
		
	public void setIdvale(String idvale){
		this.idvale = idvale;
	}
		
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
		
	public void setImporte(double importe){
		this.importe = importe;
	}
		
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
		
	public void setFechaval(Date fechaval){
		this.fechaval = fechaval;
	}
		
	public void setHoraval(Date horaval){
		this.horaval = horaval;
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
		
	public void setIdsocio(int idsocio){
		this.idsocio = idsocio;
	}
		
	public int getIdordenservicio(){
		return this.idordenservicio;
	}
		
	public int getIdactividad(){
		return this.idactividad;
	}
		
	/**
	 * Callers can concatenate or compare the result without a null check, but a field set to null
	 * and one set to "" read back the same.
	 */
	public String getIdoficina(){
		if(this.idoficina == null) return ""; // Solo para strings
		return this.idoficina;
	}
		
	public int getIdunidad(){
		return this.idunidad;
	}
		
	public int getIdtipounidad(){
		return this.idtipounidad;
	}
		
	public int getIdremolque(){
		return this.idremolque;
	}
		
	public int getIdoperador(){
		return this.idoperador;
	}
		
	public int getIdgasto(){
		return this.idgasto;
	}
		
	public int getTipopago(){
		return this.tipopago;
	}
		
	public String getReferencia(){
		if(this.referencia == null) return ""; // Solo para strings
		return this.referencia;
	}
		
	public String getIdvale(){
		if(this.idvale == null) return ""; // Solo para strings
		return this.idvale;
	}
		
	public int getEstatus(){
		return this.estatus;
	}
		
	public double getImporte(){
		return this.importe;
	}
		
	public String getObservaciones(){
		if(this.observaciones == null) return ""; // Solo para strings
		return this.observaciones;
	}
		
	/**
	 * Returns the stored Date object itself, not a copy, so a caller that mutates it, for example
	 * with setTime, changes this record too; it returns null if the field was never set.
	 */
	public Date getFechaval(){
		return this.fechaval;
	}
		
	public Date getHoraval(){
		return this.horaval;
	}
		
	public int getIdpersonal(){
		return this.idpersonal;
	}
		
	public Date getFechamod(){
		return this.fechamod;
	}
		
	public Date getHoramod(){
		return this.horamod;
	}
		
	public int getIdsocio(){
		return this.idsocio;
	}
		
}
