/*
 * Stores two double percentages with idoficina, idpersonal and a modification date and time,
 * through plain accessors that do no checking. The String constructor stores only idoficina and
 * leaves both percentages at 0.0. getIdoficina is the only getter that substitutes a value,
 * returning an empty string for null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * ESTRUCTURA LOS DATOS DE LOS PORCENTAJES DE CAMIONETAS
 * 
 */
public class Porcentajescamionetas implements GenericModel {
	
	
	/**
	 * No range is enforced on the percentage fields, so any double, including a negative one, is
	 * kept as given.
	 */
	private double porcentajecamioneta;
	private double porcentajemaniobras;
	private String idoficina;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	
	
	/**
	 * Constructor por default
	 */
	public Porcentajescamionetas() {
		
	}
	
	/**
	 * Constructor para los registros existentes
	 * @param idoficina : Id de la oficina
	 */
	public Porcentajescamionetas(String idoficina){
		this();
		this.idoficina = idoficina;
		}
	
	
	/**
	 * Metodos Set
	 */
	public void setPorcentajecamioneta(double porcentajecamioneta){
		this.porcentajecamioneta = porcentajecamioneta;
	}
	public void setPorcentajemaniobras(double porcentajemaniobras){
		this.porcentajemaniobras = porcentajemaniobras;
	}
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	/**
	 * //Metodos Get
	 */
	public double getPorcentajecamioneta(){
		return this.porcentajecamioneta;
	}
	public double getPorcentajemaniobras(){
		return this.porcentajemaniobras;
	}
	/**
	 * new Porcentajescamionetas(null).getIdoficina() returns an empty string rather than null.
	 */
	public String getIdoficina(){
		if(idoficina==null)
			return "";
		else
			return idoficina;
	}
	public int getIdpersonal(){
		return this.idpersonal;
	}
	public Date getFechamod(){
		return this.fechamod;
	}
	public Date getHoramod(){
		return this.horamod;
	}
	
	
}
