/*
 * Stores values tied to an idoperador: two double amounts, an entregado int, an idvale string, and
 * separate Date fields for fecha and hora. Only getIdvale guards against null, returning an empty
 * string; the Date getters hand back null if never set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Uniformeoperador implements GenericModel {
	private int idoperador;
	private double monto;
	private double abono;
	private int entregado;
	private String idvale;
	private Date fecha;
	private Date hora;
	
	public Uniformeoperador() {
	} 
	
	/**
	 * Leaves monto and abono at 0.0 and entregado at 0; for example new Uniformeoperador(7)
	 * reports getIdvale() as "" until setIdvale is called.
	 */
	public Uniformeoperador (int idoperador) {
		this();		
		this.idoperador = idoperador;
	}
	
	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}
	
	public void setMonto(double monto) {
		this.monto = monto;
	}
	
	public void setAbono(double abono) {
		this.abono = abono;
	}
	
	public void setEntregado(int entregado) {
		this.entregado = entregado;
	}
	
	public void setIdvale(String idvale) {
		this.idvale = idvale;
	}
	
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	
	public void setHora(Date hora) {
		this.hora = hora;
	}

	public int getIdoperador() {
		return idoperador;
	}
	
	public double getMonto() {
		return monto;
	}
	
	public double getAbono() {
		return abono;
	}
	
	public int getEntregado() {
		return entregado;
	}
	
	public String getIdvale() {
		if (idvale == null) return "";
		return idvale;
	}
	
	public Date getFecha() {
		return fecha;
	}
	
	public Date getHora() {
		return hora;
	}
	
}
