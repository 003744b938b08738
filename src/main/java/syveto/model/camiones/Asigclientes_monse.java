/*
 * Holds one record's values as a GenericModel through setters and getters. It has two
 * date-and-time pairs, fecha_asig with hora_asig and fecha_desasig with hora_desasig, each split
 * into separate Date fields. The setters check nothing, so the second pair can be set without the
 * first, or can hold an earlier moment. estatus is a plain int and does not change when the Date
 * fields do.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Asigclientes_monse implements GenericModel {
	
	private int idasignacion;
	private int idsupervisor;
	private int idcliente;
	/**
	 * Unlike idcliente and idsupervisor, this id is a String. Its getter returns "" in place of
	 * null, so an unset value compares equal to an empty one.
	 */
	private String idoficinacliente;
	private int estatus;
	private Date fecha_asig;
	private Date hora_asig;
	private Date fecha_desasig;
	private Date hora_desasig;
	private int idpersonal;
	
	
	public Asigclientes_monse(){
		
	}
	
	public Asigclientes_monse(int idasignacion){
		this();
		this.idasignacion=idasignacion;
	}
	
	public void setIdasignacion(int idasignacion){
		this.idasignacion=idasignacion;
	}
	
	public void setIdsupervisor(int idsupervisor){
		this.idsupervisor=idsupervisor;
	}
	
	public void setIdcliente(int idcliente){
		this.idcliente=idcliente;
	}
	
	public void setIdoficinacliente(String idoficinacliente){
		this.idoficinacliente=idoficinacliente;
	}
	
	public void setEstatus(int estatus){
		this.estatus=estatus;
	}
	
	public void setFecha_asig(Date fecha_asig){
		this.fecha_asig=fecha_asig;
	}
	
	public void setHora_asig(Date hora_asig){
		this.hora_asig=hora_asig;
	}
	
	public void setFecha_desasig(Date fecha_desasig){
		this.fecha_desasig=fecha_desasig;
	}
	
	public void setHora_desasig(Date hora_desasig){
		this.hora_desasig=hora_desasig;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}
	
	public int getIdasignacion(){
		return this.idasignacion;
	}
	
	public int getIdsupervisor(){
		return this.idsupervisor;
	}
	
	public int getIdcliente(){
		return this.idcliente;
	}
	
	public String getIdoficinacliente(){
		if(this.idoficinacliente==null)return "";
		return this.idoficinacliente;
	}
	
	public int getEstatus(){
		return this.estatus;
	}
	
	public Date getFecha_asig(){
		return this.fecha_asig;
	}
	
	public Date getHora_asig(){
		return this.hora_asig;
	}
	
	public Date getFecha_desasig(){
		return this.fecha_desasig;
	}
	
	public Date getHora_desasig(){
		return this.hora_desasig;
	}
	
	public int getIdpersonal(){
		return this.idpersonal;
	}

}
