/*
 * Has the same seven fields and types as Tarjeta_personal, but this class does not copy between
 * the two. Its four-argument constructor fills idtarjeta, idpersonalasignado, fecha and hora, and
 * leaves estatus, idpersonal and layout at 0 until their setters run.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Tarjeta_personalhistorico implements GenericModel {
	private int idtarjeta;
	private int idpersonalasignado;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private int layout;

	public Tarjeta_personalhistorico() {
		super();
	}
	/**
	 * The Date arguments are stored as the references passed in, and null is accepted, in which
	 * case getFecha() or getHora() returns null.
	 */
	public Tarjeta_personalhistorico(int idtarjeta,
			int idpersonalasignado,
			Date fecha,
			Date hora
		) {
	
		// Runs the no-argument constructor before the four assignments, so the defaults come first
		// and are then replaced.
		this();
		this.idtarjeta = idtarjeta;
		this.idpersonalasignado = idpersonalasignado;
		this.fecha = fecha;
		this.hora = hora;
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
