/*
 * Holds counters for one no_guia: totaltalones, entregados, noentregados and pendientes, plus a
 * fecha and a hora. The counts are stored independently, so nothing here makes them add up to
 * totaltalones.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatusremo implements GenericModel {
	private String no_guia;
	private int totaltalones;
	private int entregados;
	private int noentregados;
	private int pendientes;
	private Date fecha;
	private Date hora;

	public Estatusremo() {
	
	}

	/**
	 * This model is keyed by a String rather than an int; passing null leaves no_guia null, and
	 * getNo_guia then returns "".
	 */
	public Estatusremo(String no_guia) {
		this();
		this.no_guia = no_guia;
	}

	public void setNo_guia(String no_guia){
		this.no_guia = no_guia;
	}

	public void setTotaltalones(int totaltalones){
		this.totaltalones = totaltalones;
	}

	public void setEntregados(int entregados){
		this.entregados = entregados;
	}

	public void setNoentregados(int noentregados){
		this.noentregados = noentregados;
	}

	public void setPendientes(int pendientes){
		this.pendientes = pendientes;
	}

	public void setFecha(Date fecha){
		this.fecha = fecha;
	}

	public void setHora(Date hora){
		this.hora = hora;
	}

	public String getNo_guia(){
		if(no_guia == null)
			return "";
		return no_guia;
	}

	public int getTotaltalones(){
		return totaltalones;
	}

	public int getEntregados(){
		return entregados;
	}

	public int getNoentregados(){
		return noentregados;
	}

	public int getPendientes(){
		return pendientes;
	}

	public Date getFecha(){
		return fecha;
	}

	public Date getHora(){
		return hora;
	}

}
