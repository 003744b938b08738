/*
 * Holds one record's values as private fields, set by the two-argument constructor or by setters
 * and returned unchanged by getters, with no checks between them. Only the two ids can be given at
 * construction; every other field keeps its default until its setter runs.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Actualizacioninspeccion implements GenericModel {
	
	private int idactualizacion;
	private int idinspeccion;
	private int tipocargo;
	private int cargoa;
	/**
	 * Stored as a double, so amounts are binary floating-point values and may not hold decimal
	 * fractions exactly; no rounding is done here.
	 */
	private double importe;
	private int idintercambio;
	private int estatus;
	private int idautoriza;
	private Date fechamod;
	private Date horamod;
	private int idllanta;
	private int idvale;

	/**
	 * Model class Constructor
	 */
	public Actualizacioninspeccion(){
		
	}	
	
	/**
	 * Model class Constructor
	 */ 
	public Actualizacioninspeccion(int idactualizacion, int idinspeccion){
		// The delegated constructor does nothing, so only idactualizacion and idinspeccion are
		// set. tipocargo through idvale read 0, and fechamod and horamod read null.
		this();
			
		this.idactualizacion = idactualizacion;
		this.idinspeccion = idinspeccion;
	}	
	
	public void setIdactualizacion(int idactualizacion){
		this.idactualizacion = idactualizacion;
	}
	
	public void setIdinspeccion(int idinspeccion){
		this.idinspeccion = idinspeccion;
	}
	
	public void setTipocargo(int tipocargo){
		this.tipocargo = tipocargo;
	}
	
	public void setCargoa(int cargoa){
		this.cargoa = cargoa;
	}
	
	public void setImporte(double importe){
		this.importe = importe;
	}
	
	public void setIdintercambio(int idintercambio){
		this.idintercambio = idintercambio;
	}
	
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	
	public void setIdautoriza(int idautoriza){
		this.idautoriza = idautoriza;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	
	public void setIdllanta(int idllanta){
		this.idllanta = idllanta;
	}
	
	public void setIdvale(int idvale){
		this.idvale = idvale;
	}
	
	public int getIdactualizacion(){
		return this.idactualizacion;
	}
	
	public int getIdinspeccion(){
		return this.idinspeccion;
	}
	
	public int getTipocargo(){
		return this.tipocargo;
	}
	
	public int getCargoa(){
		return this.cargoa;
	}
	
	public double getImporte(){
		return this.importe;
	}
	
	public int getIdintercambio(){
		return this.idintercambio;
	}
	
	public int getEstatus(){
		return this.estatus;
	}
	
	public int getIdautoriza(){
		return this.idautoriza;
	}
	
	/**
	 * Returns the stored Date reference, not a copy, so a caller that mutates it also changes this
	 * model's fechamod; getHoramod behaves the same.
	 */
	public Date getFechamod(){
		return this.fechamod;
	}
	
	public Date getHoramod(){
		return this.horamod;
	}
	
	public int getIdllanta(){
		return this.idllanta;
	}
	
	public int getIdvale(){
		return this.idvale;
	}
}
