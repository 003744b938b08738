/*
 * Holds one record's values in private fields behind plain setters and getters, and can be passed
 * wherever a GenericModel is expected. Every field starts at its Java default (0 or null) until it
 * is set. getClavefolio is the only getter that turns null into an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Abonos_operadores_deudores implements GenericModel {
	
	private int idabono;
	private int idoperador;
	private String clavefolio;
	private double importe;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	
	
	public Abonos_operadores_deudores(){
		
	}
	
	/**
	 * Chains to the empty constructor, then sets only idabono; every other field keeps its default
	 * until its setter runs.
	 */
	public Abonos_operadores_deudores(int idabono){
		this();
		this.idabono=idabono;
	}
	
	public void setIdabono(int idabono){
		this.idabono=idabono;
	}
	
	public void setIdoperador(int idoperador){
		this.idoperador=idoperador;
	}
	
	public void setClavefolio(String clavefolio){
		this.clavefolio=clavefolio;
	}
	
	public void setImporte(double importe){
		this.importe=importe;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}
	
	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}
	
	public int getIdabono(){
		return this.idabono;
	}
	
	public int getIdoperador(){
		return this.idoperador;
	}
	
	public String getClavefolio(){
		if(this.clavefolio==null)return "";
		return this.clavefolio;
	}
	
	public double getImporte(){
		return this.importe;
	}
	
	public Date getFechamod(){
		return this.fechamod;
	}
	
	public Date getHoramod(){
		return this.horamod;
	}
	
	public int getIdpersonal(){
		return this.idpersonal;
	}

}
