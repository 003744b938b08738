/*
 * Holds one Catalogo_motivos_atraso entry: its id, an int proviene, a nombre, an int estatus and
 * idpersonal, fechamod and horamod. Only nombre gets null-to-"" handling; the ints default to 0
 * and the Dates to null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Catalogo_motivos_atraso implements GenericModel{
	private int idmotivos_atraso;
	private int proviene;
	private String nombre;	
	private int estatus;	
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	
	public Catalogo_motivos_atraso(){
	}
	
	/**
	 * Unlike Catalogo_motivos_incidencia, this constructor takes only the id, so proviene stays 0
	 * until setProviene is called.
	 */
	public Catalogo_motivos_atraso(int idmotivos_atraso){
		this();		
		this.idmotivos_atraso =idmotivos_atraso;
	}
	
	public void setIdmotivos_atraso(int idmotivos_atraso){
			this.idmotivos_atraso=idmotivos_atraso;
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
	
	public int getIdmotivos_atraso() {
		return idmotivos_atraso;
	}
	public int getProviene() {
		return proviene;
	}
	/**
	 * A null nombre reads as "", so callers can display it without a null check.
	 */
	public String getNombre() {
		return (nombre==null)?"":nombre;
	}
	public int getEstatus() {
		return estatus;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}	
	
		
	}
