/*
 * Mutable record pairing a personal key with a cliente key, plus fecha_alta and fecha_baja Date
 * values, a status int and a modifier key. Setters store values unchecked and getters return them
 * as stored. Nothing here links status to fecha_baja; each is set on its own.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Personal_permiso_clientes implements GenericModel {
	
	private int id_personal_permiso_cliente;
	private int id_personal;
	private int id_cliente_inhouse;
	private Date fecha_alta;
	/**
	 * Stays null until setFecha_baja is called, and the getter returns that null as is.
	 */
	private Date fecha_baja;
	private int status;
	private int id_personal_mod;
	
	public Personal_permiso_clientes(){}
	/**
	 * Sets only the record's own key after chaining to the empty constructor.
	 */
	public Personal_permiso_clientes(int id_personal_permiso_cliente){
		this();
		this.id_personal_permiso_cliente=id_personal_permiso_cliente;
	}

	public void setId_personal_permiso_cliente(int pid_personal_permiso_cliente){
		this.id_personal_permiso_cliente=pid_personal_permiso_cliente;
	}	
	public void setId_personal(int pid_personal){
		this.id_personal=pid_personal;
	}
	public void setId_cliente_inhouse(int pid_cliente_inhouse){
		this.id_cliente_inhouse=pid_cliente_inhouse;
	}
	public void setFecha_alta(Date pfecha_alta){
		this.fecha_alta=pfecha_alta;
	}
	public void setFecha_baja(Date pfecha_baja){
		this.fecha_baja=pfecha_baja;
	}
	public void setStatus(int pstatus){
		this.status=pstatus;
	}
	public void setId_personal_mod(int pid_personal_mod){
		this.id_personal_mod=pid_personal_mod;
	}
	public int getId_personal_permiso_cliente(){
		return id_personal_permiso_cliente;
	}
	public int getId_personal(){
		return id_personal;
	}
	public int getId_cliente_inhouse(){
		return id_cliente_inhouse;
	}
	public Date getFecha_alta(){
		return fecha_alta;
	}
	public Date getFecha_baja(){
		return fecha_baja;
	}
	public int getStatus(){
		return status;
	}
	public int getId_personal_mod(){
		return id_personal_mod;
	}
}
