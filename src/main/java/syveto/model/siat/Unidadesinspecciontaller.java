/*
 * Holds one record in twenty private fields with plain setters and getters: eleven int fields,
 * eight Date fields and one String. Only getObservaciones alters what it returns, turning null
 * into an empty string. The other getters give back the field as stored, so the eight Date getters
 * can return null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidadesinspecciontaller implements GenericModel {
    private int identrada;
	private int idunidad;
	private int idtipounidad;
	private int idestatus;
	private int idproceso;
	private Date horainspeccion;
	private Date fechainicio;
	private Date horainicio;
	private Date fechafinal;
	private Date horafinal;
	private int nocumple;
	private int auditar;
	private int idinspector;
	private int idauditor;
	private Date fechaultimaosli;
	private int expressrutas;
	private String observaciones;
	private int servicio;
	private Date fechamod;
	private Date horamod;

    public Unidadesinspecciontaller() {
    }
	
	/**
	 * Sets identrada only. The other nineteen fields keep Java defaults, so every int reads 0 and
	 * every Date reads null until assigned.
	 */
	public Unidadesinspecciontaller(int identrada){
		this();
		this.identrada = identrada;
	}
	
	public void setIdentrada(int identrada){
	   this.identrada = identrada;
	}

	public void setIdunidad(int idunidad){
	   this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad){
	   this.idtipounidad = idtipounidad;
	}

	public void setIdestatus(int idestatus){
	   this.idestatus = idestatus;
	}

	public void setIdproceso(int idproceso){
	   this.idproceso = idproceso;
	}

	/**
	 * Horainspeccion has no matching fecha field, unlike the paired fechainicio/horainicio and
	 * fechafinal/horafinal fields below.
	 */
	public void setHorainspeccion(Date horainspeccion){
	   this.horainspeccion = horainspeccion;
	}

	public void setFechainicio(Date fechainicio){
	   this.fechainicio = fechainicio;
	}

	public void setHorainicio(Date horainicio){
	   this.horainicio = horainicio;
	}

	public void setFechafinal(Date fechafinal){
	   this.fechafinal = fechafinal;
	}

	public void setHorafinal(Date horafinal){
	   this.horafinal = horafinal;
	}

	/**
	 * Nocumple and auditar are stored as int, so any value is accepted and returned unchanged, not
	 * just 0 or 1.
	 */
	public void setNocumple(int nocumple){
	   this.nocumple = nocumple;
	}

	public void setAuditar(int auditar){
	   this.auditar = auditar;
	}

	public void setIdinspector(int idinspector){
	   this.idinspector = idinspector;
	}

	public void setIdauditor(int idauditor){
	   this.idauditor = idauditor;
	}

	public void setFechaultimaosli(Date fechaultimaosli){
	   this.fechaultimaosli = fechaultimaosli;
	}

	public void setExpressrutas(int expressrutas){
	   this.expressrutas = expressrutas;
	}

	/**
	 * Stores the reference given, including null. A null value only shows up as an empty string
	 * through getObservaciones.
	 */
	public void setObservaciones(String observaciones){
	   this.observaciones = observaciones;
	}

	public void setServicio(int servicio){
	   this.servicio = servicio;
	}

	public void setFechamod(Date fechamod){
	   this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod){
	   this.horamod = horamod;
	}

	public int getIdentrada(){
		return this.identrada;
	}

	public int getIdunidad(){
		return this.idunidad;
	}

	public int getIdtipounidad(){
		return this.idtipounidad;
	}

	public int getIdestatus(){
		return this.idestatus;
	}

	public int getIdproceso(){
		return this.idproceso;
	}

	/**
	 * Each Date getter from here down returns the field's own object, not a copy, so edits made by
	 * a caller change this record.
	 */
	public Date getHorainspeccion(){
		return this.horainspeccion;
	}

	public Date getFechainicio(){
		return this.fechainicio;
	}

	public Date getHorainicio(){
		return this.horainicio;
	}

	public Date getFechafinal(){
		return this.fechafinal;
	}

	public Date getHorafinal(){
		return this.horafinal;
	}

	public int getNocumple(){
		return this.nocumple;
	}

	public int getAuditar(){
		return this.auditar;
	}

	public int getIdinspector(){
		return this.idinspector;
	}

	public int getIdauditor(){
		return this.idauditor;
	}

	public Date getFechaultimaosli(){
		return this.fechaultimaosli;
	}

	public int getExpressrutas(){
		return this.expressrutas;
	}

	/**
	 * An unset or null observaciones reads as an empty string, so setObservaciones(null) and
	 * setObservaciones("") both give an empty string here.
	 */
	public String getObservaciones(){
		if(this.observaciones == null){
			return "";
		}else{
			return this.observaciones;
		}
	}

	public int getServicio(){
		return this.servicio;
	}

	public Date getFechamod(){
		return this.fechamod;
	}

	public Date getHoramod(){
		return this.horamod;
	}

} // :~ END Unidadesinspecciontaller
