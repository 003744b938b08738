/*
 * Mutable record with an int key, an int estatus, a text valor, and fecha and hora kept as
 * separate Date fields. getValor returns "" when valor is null, and the other getters return their
 * fields as stored.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Mensajes_seguimiento implements GenericModel {

	private int idseguimiento;
	private int estatus;
	private String valor;
	private Date fecha;
	private Date hora;
	
	
	public Mensajes_seguimiento() {
		super();
	}


	/**
	 * Only the key is assigned. estatus reads 0 until setEstatus is called, and fecha and hora
	 * read null.
	 */
	public Mensajes_seguimiento(int idseguimiento) {
		this();
		
		this.idseguimiento = idseguimiento;
	}


	public void setIdseguimiento(int idseguimiento) {
		this.idseguimiento = idseguimiento;
	}


	public void setEstatus(int estatus) {
		this.estatus = estatus;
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


	public int getIdseguimiento() {
		return idseguimiento;
	}


	public int getEstatus() {
		return estatus;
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
