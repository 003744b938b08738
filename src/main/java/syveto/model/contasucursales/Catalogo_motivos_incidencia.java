/*
 * Holds one Catalogo_motivos_incidencia entry: idmotivo, proviene, nombre, estatus, and
 * idpersonal, fechamod and horamod, all exposed through plain accessors. nombre is the only field
 * read back with a fallback, "" in place of null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Catalogo_motivos_incidencia implements GenericModel{
	private int idmotivo;
	private int proviene;
	private String nombre;	
	private int estatus;	
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	
	public Catalogo_motivos_incidencia(){
	}
	
	/**
	 * Fills idmotivo and proviene together: new Catalogo_motivos_incidencia(3, 1) gives
	 * getIdmotivo() 3, getProviene() 1 and getEstatus() 0.
	 */
	public Catalogo_motivos_incidencia(int idmotivo, int proviene){
		this();		
		this.idmotivo =idmotivo;
		this.proviene =proviene;
	}
	
	public void setIdmotivo(int idmotivo){
			this.idmotivo=idmotivo;
	}
	public void setProviene(int proviene){
			this.proviene=proviene;
	}
	public void setNombre(String nombre){
			this.nombre=nombre;
	}
	public void setEstatus(int estatus){
			this.estatus=estatus;
	}
	public void setIdpersonal(int idpersonal){
			this.idpersonal=idpersonal;
	}
	public void setFechamod(Date fechamod){
			this.fechamod=fechamod;
	}
	public void setHoramod(Date horamod){
			this.horamod=horamod;
	}
	
	public int getIdmotivo() {
		return idmotivo;
	}
	public int getProviene() {
		return proviene;
	}
	public String getNombre() {
		return (nombre==null)?"":nombre;
	}
	public int getEstatus() {
		return estatus;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	/**
	 * Returns the stored Date unchanged, which is null if setFechamod was never called.
	 */
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}	
	
		
	}
