/*
 * Holds one evaluation record tied to a request id, with four integer scores, free-text
 * suggestions and complaints, and a date and time. Its two ids are long while the person id and
 * the scores are int, so values beyond int range fit only in the id fields. The text getters turn
 * null into an empty string.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Evaluacion implements GenericModel {

	private long idevaluacion;
	private long idsolicitud;
	private int idpersonal;
	private Date fecha;
	private int especificaciones;
	private int tiempoconvenido;
	private int cantidadconvenida;
	private int atencion;
	private String sugerencias;
	private String quejas;
	private Date hora;
	public Evaluacion(){
	}
	/**
	 * Sets both ids; the scores stay 0 and the texts and dates stay null until set, so a score of
	 * 0 cannot be told apart from one that was never written.
	 */
	public Evaluacion(long pidevaluacion, long pidsolicitud){
		this();
		this.idevaluacion=pidevaluacion;
		this.idsolicitud=pidsolicitud;
	}
	public void setIdevaluacion(long pidevaluacion){
		this.idevaluacion=pidevaluacion;
	}
	public void setIdsolicitud(long pidsolicitud){
		this.idsolicitud=pidsolicitud;
	}
	public void setIdpersonal(int pidpersonal){
		this.idpersonal=pidpersonal;
	}
	public void setFecha(Date pfecha){
		this.fecha=pfecha;
	}
	public void setEspecificaciones(int pespecificaciones){
		this.especificaciones=pespecificaciones;
	}
	public void setTiempoconvenido(int ptiempoconvenido){
		this.tiempoconvenido=ptiempoconvenido;
	}
	public void setCantidadconvenida(int pcantidadconvenida){
		this.cantidadconvenida=pcantidadconvenida;
	}
	public void setAtencion(int patencion){
		this.atencion=patencion;
	}
	public void setSugerencias(String psugerencias){
		this.sugerencias=psugerencias;
	}
	public void setQuejas(String pquejas){
		this.quejas=pquejas;
	}
	public void setHora(Date phora){
		this.hora=phora;
	}
	public long getIdevaluacion(){
		return idevaluacion;
	}
	public long getIdsolicitud(){
		return idsolicitud;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public Date getFecha(){
		return fecha;
	}
	public int getEspecificaciones(){
		return especificaciones;
	}
	public int getTiempoconvenido(){
		return tiempoconvenido;
	}
	public int getCantidadconvenida(){
		return cantidadconvenida;
	}
	public int getAtencion(){
		return atencion;
	}
	/**
	 * Returns "" for null, so an evaluation with no suggestions and one with an empty suggestion
	 * look the same to callers.
	 */
	public String getSugerencias(){
		if(this.sugerencias==null)
			return "";
		return sugerencias;
	}
	public String getQuejas(){
		if(this.quejas==null)
			return "";
		return quejas;
	}
	public Date getHora(){
		return hora;
	}
}
