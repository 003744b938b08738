/*
 * Holds one tool inventory entry: the office as a text id, tool type and status as int codes,
 * noserie, comentarios, the registering staff id, and two timestamps, each split into date and
 * time: when the tool was added (fechaalta, horaalta) and when it last changed (fechamod,
 * horamod). Text getters return "" in place of null, and the four Date getters may return null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Inventarioherramientas implements GenericModel {
	private int idherramientainventario; 
	private String idoficina; 
	private int idtipoherramienta; 
	private String noserie; 
	private int idstatusherramienta; 
	private String comentarios; 
	private java.util.Date fechaalta; 
	private java.util.Date horaalta; 
	private int idpersonal; 
	private java.util.Date fechamod; 
	private java.util.Date horamod; 
	
	public Inventarioherramientas() {
	}

	/**
	 * Sets only the key, so new Inventarioherramientas(4) returns "" from getNoserie() and null
	 * from getFechaalta() until those are filled.
	 */
	public Inventarioherramientas(int idherramientainventario) {
		this();
		this.idherramientainventario = idherramientainventario;
	}

	public void setIdherramientainventario(int idherramientainventario){
		this.idherramientainventario = idherramientainventario;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setIdtipoherramienta(int idtipoherramienta){
		this.idtipoherramienta = idtipoherramienta;
	}

	public void setNoserie(String noserie){
		this.noserie = noserie;
	}

	public void setIdstatusherramienta(int idstatusherramienta){
		this.idstatusherramienta = idstatusherramienta;
	}

	public void setComentarios(String comentarios){
		this.comentarios = comentarios;
	}

	/**
	 * Stores the caller's Date reference as is, so changing that Date object afterwards also
	 * changes what getFechaalta returns.
	 */
	public void setFechaalta(java.util.Date fechaalta){
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(java.util.Date horaalta){
		this.horaalta = horaalta;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}

	public int getIdherramientainventario(){
		return this.idherramientainventario;
	}

	/**
	 * idoficina is a String while most other ids in this class are ints, and an unset value reads
	 * back as "", not null.
	 */
	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		return this.idoficina;
	}

	public int getIdtipoherramienta(){
		return this.idtipoherramienta;
	}

	public String getNoserie(){
		if(this.noserie==null)
			return "";
		return this.noserie;
	}

	public int getIdstatusherramienta(){
		return this.idstatusherramienta;
	}

	public String getComentarios(){
		if(this.comentarios==null)
			return "";
		return this.comentarios;
	}

	public java.util.Date getFechaalta(){
		return this.fechaalta;
	}

	public java.util.Date getHoraalta(){
		return this.horaalta;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public java.util.Date getFechamod(){
		return this.fechamod;
	}

	public java.util.Date getHoramod(){
		return this.horamod;
	}
}
