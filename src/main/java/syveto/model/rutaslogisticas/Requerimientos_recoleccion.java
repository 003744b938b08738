/*
 * Mutable record keyed by id_recoleccion, with int codes for cliente, tipo_unidad, quimico and
 * estatus, text for requisitos, observaciones and id_oficina, and four Date fields. Plain
 * accessors read and write each field with no validation. The int constructor sets only the key.
 * The three String getters return "" for null, and the Date getters may return null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

public class Requerimientos_recoleccion implements GenericModel {
	
	private int id_recoleccion;
	private int cliente;
	private int tipo_unidad;
	private int quimico;
	private String requisitos;
	/**
	 * Request and load moments are each split into a date field and a time field. Because the
	 * setters are independent, one half of a pair can be set while the other stays null.
	 */
	private java.util.Date fecha_sol;
	private java.util.Date hora_sol;
	private java.util.Date fecha_carga;
	private java.util.Date hora_carga;
	private String observaciones;
	private int estatus;
	private String id_oficina;
	private int id_personal;
	private java.util.Date fecha_mod;
	
	
	public Requerimientos_recoleccion() { }

   	/**
   	 * Other fields keep their defaults, so the caller sets the rest through setters.
   	 */
   	public Requerimientos_recoleccion(int id_recoleccion ){
   		this();
   		this.id_recoleccion =  id_recoleccion;
   	}
   	
   	
	public void setId_recoleccion(int id_recoleccion){ this.id_recoleccion = id_recoleccion; }
	public void setCliente(int cliente){ this.cliente = cliente; }
	public void setTipo_unidad(int tipo_unidad){ this.tipo_unidad = tipo_unidad; }
	public void setQuimico(int quimico){ this.quimico = quimico; }
	public void setRequisitos(String requisitos){ this.requisitos = requisitos; }
	public void setFecha_sol(java.util.Date fecha_sol){ this.fecha_sol = fecha_sol; }
	public void setHora_sol(java.util.Date hora_sol){ this.hora_sol = hora_sol; }
	public void setFecha_carga(java.util.Date fecha_carga){ this.fecha_carga = fecha_carga; }
	public void setHora_carga(java.util.Date hora_carga){ this.hora_carga = hora_carga; }
	public void setObservaciones(String observaciones){ this.observaciones = observaciones; }
	public void setEstatus(int estatus){ this.estatus = estatus; }
	public void setId_oficina(String id_oficina){ this.id_oficina = id_oficina; }
	public void setId_personal(int id_personal){ this.id_personal = id_personal; }
	public void setFecha_mod(java.util.Date fecha_mod){ this.fecha_mod = fecha_mod; }
	public int getId_recoleccion(){ return this.id_recoleccion; }
	public int getCliente(){ return this.cliente; }
	public int getTipo_unidad(){ return this.tipo_unidad; }
	public int getQuimico(){ return this.quimico; }
	/**
	 * Returns "" rather than null, so this result can be passed straight to string operations
	 * without a null check.
	 */
	public String getRequisitos(){
		if(requisitos == null){
			return "";
		}
		else {
			return this.requisitos;
		}
	}
	public java.util.Date getFecha_sol(){ return this.fecha_sol; }
	public java.util.Date getHora_sol(){ return this.hora_sol; }
	public java.util.Date getFecha_carga(){ return this.fecha_carga; }
	public java.util.Date getHora_carga(){ return this.hora_carga; }
	public String getObservaciones(){
		if(observaciones == null){
			return "";
		}
		else {
			return this.observaciones;
		}
	}
	public int getEstatus(){ return this.estatus; }
	public String getId_oficina(){
		if(id_oficina == null){
			return "";
		}
		else {
			return this.id_oficina;
		}
	}
	public int getId_personal(){ return this.id_personal; }
	public java.util.Date getFecha_mod(){ return this.fecha_mod; }
	
}
