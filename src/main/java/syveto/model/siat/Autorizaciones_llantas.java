/*
 * Holds idautorizacionllanta, idmovimiento, idtipo, idautoriza1, idautoriza2, fecha and hora as
 * private fields, set through setters and read back unchanged by getters. Only
 * idautorizacionllanta can be passed at construction.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Autorizaciones_llantas implements GenericModel {
	
	private int idautorizacionllanta;
	private int idmovimiento;
	private int idtipo;
	/**
	 * idautoriza1 and idautoriza2 are independent fields. Nothing here requires both to be set,
	 * keeps them different or orders them, and either reads 0 until set.
	 */
	private int idautoriza1;
	private int idautoriza2;
	private Date fecha;
	private Date hora;
	
	/**
	 * Model class Constructor
	 */
	public Autorizaciones_llantas(){
		
	}	
	
	/**
	 * Model class Constructor
	 */ 
	public Autorizaciones_llantas(int idautorizacionllanta){
		this();
			
		this.idautorizacionllanta = idautorizacionllanta;
	}	
	
	public void setIdautorizacionllanta(int idautorizacionllanta){
		this.idautorizacionllanta = idautorizacionllanta;
	}
	
	public void setIdmovimiento(int idmovimiento){
		this.idmovimiento = idmovimiento;
	}
	
	public void setIdtipo(int idtipo){
		this.idtipo = idtipo;
	}
	
	public void setIdautoriza1(int idautoriza1){
		this.idautoriza1 = idautoriza1;
	}
	
	public void setIdautoriza2(int idautoriza2){
		this.idautoriza2 = idautoriza2;
	}
	
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	
	public void setHora(Date hora){
		this.hora = hora;
	}
	
	public int getIdautorizacionllanta(){
		return this.idautorizacionllanta;
	}
	
	public int getIdmovimiento(){
		return this.idmovimiento;
	}
	
	public int getIdtipo(){
		return this.idtipo;
	}
	
	public int getIdautoriza1(){
		return this.idautoriza1;
	}
	
	public int getIdautoriza2(){
		return this.idautoriza2;
	}
	
	public Date getFecha(){
		return this.fecha;
	}
	
	/**
	 * Returns the stored Date itself, which is null until setHora runs; no getter in this class
	 * substitutes a default.
	 */
	public Date getHora(){
		return this.hora;
	}
}
