/*
 * Carries one record as mutable fields behind setters and getters, with no logic beyond storage.
 * The two-argument constructor fills idventa and idcliente. String getters turn null into "", Date
 * getters return the stored object or null, and numeric getters return 0 until set.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Ventas implements GenericModel {

	private int idventa;
	private int idcliente;
	private String folio;
	private Date fecha;
	private Date hora;
	private int idautoriza;
	private String observaciones;
	private int estatus;
	/**
	 * Stored as given; no code here sums anything into it, so it stays 0.0 until setTotalventa is
	 * called.
	 */
	private double totalventa;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Ventas() { }
	
	public Ventas(int idventa,int idcliente) {
		this();
		this.idventa = idventa;
		this.idcliente = idcliente;
	}
		
	public void setIdventa(int idventa){
		this.idventa = idventa;
	}
		
	public void setIdcliente(int idcliente){
		this.idcliente = idcliente;
	}
		
	public void setFolio(String folio){
		this.folio = folio;
	}
		
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
		
	public void setHora(Date hora){
		this.hora = hora;
	}
		
	public void setIdautoriza(int idautoriza){
		this.idautoriza = idautoriza;
	}
		
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
		
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
		
	public void setTotalventa(double totalventa){
		this.totalventa = totalventa;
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
		
	public int getIdventa(){
		return this.idventa;
	}
		
	public int getIdcliente(){
		return this.idcliente;
	}
		
	/**
	 * A folio set to null and one set to "" cannot be told apart through this getter.
	 */
	public String getFolio(){
		if(this.folio == null) return ""; // Solo para strings
		return this.folio;
	}
		
	/**
	 * Returns the same Date instance that was stored, not a copy; fecha and hora are kept in
	 * separate fields.
	 */
	public Date getFecha(){
		return this.fecha;
	}
		
	public Date getHora(){
		return this.hora;
	}
		
	public int getIdautoriza(){
		return this.idautoriza;
	}
		
	public String getObservaciones(){
		if(this.observaciones == null) return ""; // Solo para strings
		return this.observaciones;
	}
		
	public int getEstatus(){
		return this.estatus;
	}
		
	public double getTotalventa(){
		return this.totalventa;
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
		
}
