/*
 * Holds one record with getters and setters only, keyed by idtarjeta, which the one-argument
 * constructor sets. idpersonalasignado and idpersonal are separate int fields, each set through
 * its own setter. fecha and hora are separate Dates that read null until set.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Tarjeta_personal implements GenericModel {
	private int idtarjeta;
	private int idpersonalasignado;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private int layout;

	public Tarjeta_personal() {
		super();
	}
	/**
	 * Only idtarjeta is set; estatus and layout read 0 afterwards.
	 */
	public Tarjeta_personal(int idtarjeta) {
		this();
		this.idtarjeta = idtarjeta;
	}

	//SETTERS
	public void setIdtarjeta(int idtarjeta){
		this.idtarjeta = idtarjeta; 
	}
	public void setIdpersonalasignado(int idpersonalasignado){
		this.idpersonalasignado = idpersonalasignado; 
	}
	public void setEstatus(int estatus){
		this.estatus = estatus; 
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal; 
	}
	public void setFecha(java.util.Date fecha){
		this.fecha = fecha; 
	}
	public void setHora(java.util.Date hora){
		this.hora = hora; 
	}
	public void setLayout(int layout){
		this.layout = layout; 
	}
	//GETTERS
	public int getIdtarjeta(){
		return this.idtarjeta; 
	}
	public int getIdpersonalasignado(){
		return this.idpersonalasignado; 
	}
	public int getEstatus(){
		return this.estatus; 
	}
	public int getIdpersonal(){
		return this.idpersonal; 
	}
	public java.util.Date getFecha(){
		return this.fecha; 
	}
	public java.util.Date getHora(){
		return this.hora; 
	}
	public int getLayout(){
		return this.layout; 
	}
}
