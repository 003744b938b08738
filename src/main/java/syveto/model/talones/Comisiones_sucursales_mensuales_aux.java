/*
 * Holds one record as a mutable bean implementing GenericModel, with ids, the Strings idoficina
 * and observaciones, mes and anio, status, importe, and pairs of Date fields. Values go in through
 * the setters or the id constructor and come back out unchanged through the getters. The one
 * exception is that the two String getters replace null with an empty string. No field is
 * validated, and no field is derived from another.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Comisiones_sucursales_mensuales_aux implements GenericModel{

	/**
	 * Zero until set, because int fields default to 0; the single-argument constructor is the only
	 * constructor that fills it.
	 */
	private int idcomision_sucursales;
	private String idoficina;
	/**
	 * mes and anio are plain ints with no range check, so setMes(13) or setAnio(0) is stored
	 * exactly as given.
	 */
	private int mes;
	private int anio;
	private int idpersonal_sucursal_reporte;
	/**
	 * Date and time are kept in two separate Date fields, and nothing here combines them or checks
	 * that they agree.
	 */
	private Date fecha_solicitud;
	private Date hora_solicitud;
	private int idpersonal_aprueba_cancela;
	private Date fecha_aprobacion_cancela;
	private Date hora_aprobacion_cancela;
	private int estatus;
	private String observaciones;
	private double importe;

	public Comisiones_sucursales_mensuales_aux(){}
	
	/**
	 * Chains to the no-arg constructor first, then sets only the id; every other field keeps its
	 * default of 0, 0.0 or null.
	 */
	public Comisiones_sucursales_mensuales_aux(int idcomision_sucursales){
		this();
		this.idcomision_sucursales = idcomision_sucursales;
	}

	public  void setIdcomision_sucursales(int idcomision_sucursales){
		this.idcomision_sucursales = idcomision_sucursales;
	}

	public  void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public  void setMes(int mes){
		this.mes = mes;
	}

	public  void setAnio(int anio){
		this.anio = anio;
	}

	public  void setIdpersonal_sucursal_reporte(int idpersonal_sucursal_reporte){
		this.idpersonal_sucursal_reporte = idpersonal_sucursal_reporte;
	}

	public  void setFecha_solicitud(Date fecha_solicitud){
		this.fecha_solicitud = fecha_solicitud;
	}

	public  void setHora_solicitud(Date hora_solicitud){
		this.hora_solicitud = hora_solicitud;
	}

	public  void setIdpersonal_aprueba_cancela(int idpersonal_aprueba_cancela){
		this.idpersonal_aprueba_cancela = idpersonal_aprueba_cancela;
	}

	public  void setFecha_aprobacion_cancela(Date fecha_aprobacion_cancela){
		this.fecha_aprobacion_cancela = fecha_aprobacion_cancela;
	}

	public  void setHora_aprobacion_cancela(Date hora_aprobacion_cancela){
		this.hora_aprobacion_cancela = hora_aprobacion_cancela;
	}

	public  void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public  void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}

	public  void setImporte(double importe){
		this.importe = importe;
	}

	public  int getIdcomision_sucursales(){
		return this.idcomision_sucursales;
	}

	/**
	 * Returns "" rather than null when idoficina was never set or was set to null, so callers can
	 * use String methods without a null check; setIdoficina(null) followed by this getter yields
	 * "".
	 */
	public  String getIdoficina(){
		if(this.idoficina == null){
			return "";
		}else{
		return this.idoficina;
		}
	}

	public  int getMes(){
		return this.mes;
	}

	public  int getAnio(){
		return this.anio;
	}

	public  int getIdpersonal_sucursal_reporte(){
		return this.idpersonal_sucursal_reporte;
	}

	/**
	 * Unlike the String getters, the Date getters may return null, and they return the stored Date
	 * object itself, so mutating the result changes this record.
	 */
	public  Date getFecha_solicitud(){
		return this.fecha_solicitud;
	}

	public  Date getHora_solicitud(){
		return this.hora_solicitud;
	}

	public  int getIdpersonal_aprueba_cancela(){
		return this.idpersonal_aprueba_cancela;
	}

	public  Date getFecha_aprobacion_cancela(){
		return this.fecha_aprobacion_cancela;
	}

	public  Date getHora_aprobacion_cancela(){
		return this.hora_aprobacion_cancela;
	}

	public  int getEstatus(){
		return this.estatus;
	}

	public  String getObservaciones(){
		if(this.observaciones == null){
			return "";
		}else{
		return this.observaciones;
		}
	}

	/**
	 * importe is returned exactly as set, including negative values; the double is never rounded.
	 */
	public  double getImporte(){
		return this.importe;
	}

}
