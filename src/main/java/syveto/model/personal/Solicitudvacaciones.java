/*
 * Holds one record keyed by idsolicitudvacaciones, with counts of days, a year, a status and audit
 * fields, all behind getters and setters. The one-argument constructor sets the key alone.
 * observaciones is the only String field, and its getter maps null to "". Date getters return null
 * when unset.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * The day counts are independent ints, and no rule ties them together. For example, diaspropuestos
 * 12 with diaspendientes 5 is stored as given.
 */
public class Solicitudvacaciones implements GenericModel {
	private int idsolicitudvacaciones;
	private int aniovacaciones;
	private int diascorrespondientes;
	private int diaspendientes;
	private int diaspropuestos;
	private int idpersonal;
	/**
	 * fecha_captura is one Date, while the modification moment is split into fechamod and horamod.
	 */
	private Date fecha_captura;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	private int idpersonalmod;
	private String observaciones;

	public Solicitudvacaciones() {
		super();
	}
	/**
	 * Sets only the key; every count reads 0 until its setter runs.
	 */
	public Solicitudvacaciones(int idsolicitudvacaciones) {
		this();
		this.idsolicitudvacaciones = idsolicitudvacaciones;
	}

	//SETTERS
	public void setIdsolicitudvacaciones(int idsolicitudvacaciones){
		this.idsolicitudvacaciones = idsolicitudvacaciones; 
	}
	public void setAniovacaciones(int aniovacaciones){
		this.aniovacaciones = aniovacaciones; 
	}
	public void setDiascorrespondientes(int diascorrespondientes){
		this.diascorrespondientes = diascorrespondientes; 
	}
	public void setDiaspendientes(int diaspendientes){
		this.diaspendientes = diaspendientes; 
	}
	public void setDiaspropuestos(int diaspropuestos){
		this.diaspropuestos = diaspropuestos; 
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal; 
	}
	public void setFecha_captura(java.util.Date fecha_captura){
		this.fecha_captura = fecha_captura; 
	}
	public void setEstatus(int estatus){
		this.estatus = estatus; 
	}
	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod; 
	}
	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod; 
	}
	public void setIdpersonalmod(int idpersonalmod){
		this.idpersonalmod = idpersonalmod; 
	}
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones; 
	}
	//GETTERS
	public int getIdsolicitudvacaciones(){
		return this.idsolicitudvacaciones; 
	}
	public int getAniovacaciones(){
		return this.aniovacaciones; 
	}
	public int getDiascorrespondientes(){
		return this.diascorrespondientes; 
	}
	public int getDiaspendientes(){
		return this.diaspendientes; 
	}
	public int getDiaspropuestos(){
		return this.diaspropuestos; 
	}
	public int getIdpersonal(){
		return this.idpersonal; 
	}
	public java.util.Date getFecha_captura(){
		return this.fecha_captura; 
	}
	public int getEstatus(){
		return this.estatus; 
	}
	public java.util.Date getFechamod(){
		return this.fechamod; 
	}
	public java.util.Date getHoramod(){
		return this.horamod; 
	}
	public int getIdpersonalmod(){
		return this.idpersonalmod; 
	}
	public String getObservaciones(){
         // Returns "" for null, so callers never receive null text from this getter.
         if (this.observaciones == null) {
                return "";
        }
        return this.observaciones; 
	}
}
