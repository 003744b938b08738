/*
 * Carries one valesestibador record: idvale, idtipogasto, idpersonal, idoficina, an importe, a
 * fecha and hora pair, and status. The three-argument constructor fills the fields its Javadoc
 * names as keys; every other value arrives through setters without checks. getIdvale and
 * getIdoficina return "" for null. The numeric getters return 0 and the Date getters return null
 * until set.
 */
package syveto.model.estibadores;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * 
 * 	Modelo perteneciente a la tabla 
 * 
 * 	valesestibador, del esquema
 * 
 * 	estibadores
 * 
 */

public class Valesestibador implements GenericModel {

	/**
	 * idvale is a String, so a record built with the no-arg constructor reports its key as ""
	 * rather than null.
	 */
	private String idvale;
	
	private int idtipogasto;
	
	private int idpersonal;
	
	private String idoficina;
	
	/**
	 * importe is a double, so decimal amounts carry binary rounding error; for example, 0.1 + 0.2
	 * reads back as 0.30000000000000004. Any rounding is up to the code that reads it.
	 */
	private double importe;
	
	private Date fecha;
	
	private Date hora;
	
	private int status;
	
	/**
	 *   Constructor 
	 */
	
	public Valesestibador() {
		
	}								
									
									
	/**
	 * @param idvale identificador principal de la tabla
	 * @param idpersonal identificador principal de la tabla
	 * @param idoficina identificador principal de la tabla
	 */
	
	public Valesestibador(String idvale,int idpersonal,String idoficina) {
		
		this();
		
		this.idvale = idvale;
		
		this.idpersonal = idpersonal;
		
		this.idoficina = idoficina;
		
	}									
									
	public void setIdvale(String idvale) {
		
			this.idvale = idvale;
		
	}
	
	public void setIdtipogasto(int idtipogasto) {
		
			this.idtipogasto = idtipogasto;
		
	}
	
	public void setIdpersonal(int idpersonal) {
		
			this.idpersonal = idpersonal;
		
	}
	
	public void setIdoficina(String idoficina) {
		
			this.idoficina = idoficina;
		
	}
	
	public void setImporte(double importe) {
		
			this.importe = importe;
		
	}
	
	public void setFecha(Date fecha) {
		
			this.fecha = fecha;
		
	}
	
	public void setHora(Date hora) {
		
			this.hora = hora;
		
	}
	
	public void setStatus(int status) {
		
			this.status = status;
		
	}
	
	
	public String getIdvale() {
		
			if(this.idvale == null){
				return "";
			}
			
			return this.idvale;
		
	}
	
	public int getIdtipogasto() {
		
			return this.idtipogasto;
		
	}
	
	public int getIdpersonal() {
		
			return this.idpersonal;
		
	}
	
	public String getIdoficina() {
		
			if(this.idoficina == null){
				return "";
			}
			
			return this.idoficina;
		
	}
	
	public double getImporte() {
		
			return this.importe;
		
	}
	
	public Date getFecha() {
		
			return this.fecha;
		
	}
	
	public Date getHora() {
		
			return this.hora;
		
	}
	
	public int getStatus() {
		
			return this.status;
		
	}
	
	
}
