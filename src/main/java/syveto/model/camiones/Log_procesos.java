/*
 * Mutable record of one long key, five text fields and two Date fields, filled through setters and
 * read back through getters. The text getters return an empty string in place of null. The key
 * reads 0 and the Date getters return null until they are set. No setter checks or copies its
 * argument.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Log_procesos implements GenericModel {

	/**
	 * The only long field. The one-argument constructor fills it, and every other field keeps its
	 * default.
	 */
	private long id_log_procesos;
	private String id_proceso;
	private String metodo;
	private String alias;
	private String consulta;
	private String valor;
	/**
	 * fecha and hora are stored as two separate Date references, and nothing here combines them.
	 * The setter keeps the object it receives, so changing that Date later also changes what this
	 * record returns.
	 */
	private Date fecha;
	private Date hora;
	
	
	public Log_procesos() {
		super();
	}


	/**
	 * Sets only the key after the no-argument constructor. All text fields stay null, so their
	 * getters return "".
	 */
	public Log_procesos(long id_log_procesos) {
		this();
		
		this.id_log_procesos = id_log_procesos;
	}


	public void setId_log_procesos(long id_log_procesos) {
		this.id_log_procesos = id_log_procesos;
	}


	public void setId_proceso(String id_proceso) {
		this.id_proceso = id_proceso;
	}


	public void setMetodo(String metodo) {
		this.metodo = metodo;
	}


	public void setAlias(String alias) {
		this.alias = alias;
	}


	public void setConsulta(String consulta) {
		this.consulta = consulta;
	}


	public void setValor(String valor) {
		this.valor = valor;
	}


	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}


	public void setHora(Date hora) {
		this.hora = hora;
	}


	public long getId_log_procesos() {
		return id_log_procesos;
	}


	public String getId_proceso() {
		if (id_proceso == null) return "";
		return id_proceso;
	}


	public String getMetodo() {
		if (metodo == null) return "";
		return metodo;
	}


	public String getAlias() {
		if (alias == null) return "";
		return alias;
	}


	public String getConsulta() {
		if (consulta == null) return "";
		return consulta;
	}


	public String getValor() {
		if (valor == null) return "";
		return valor;
	}


	public Date getFecha() {
		return fecha;
	}


	public Date getHora() {
		return hora;
	}
}
