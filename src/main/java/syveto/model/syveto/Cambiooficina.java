package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one row filled by rfc and idoficina; idoficinacambio, idpersonal and both timestamps stay
 * null or 0 until set.
 */
public class Cambiooficina implements GenericModel{
	
	//----------------------------------------	
	//------------ ATRIBUTOS ------------------ 
	//----------------------------------------
	private String rfc;
	private String idoficina;
	private String idoficinacambio;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	
	//----------------------------------------
	//-------- FUNCIONES PUBLICAS ---------
	//----------------------------------------


	public	Cambiooficina(){

	}

	public  Cambiooficina(String rfc,String idoficina){
		// The empty constructor runs first, and the two key fields are assigned after it.
		this();

		this.rfc=rfc;
		this.idoficina=idoficina;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param rfc Valor a establecer
	   */
	public void setRfc(String rfc){
		// No format or length check is made on rfc; any String, including null, is stored.
		this.rfc=rfc;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idoficina Valor a establecer
	   */
	public void setIdoficina(String idoficina){
		this.idoficina=idoficina;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idoficinacambio Valor a establecer
	   */
	public void setIdoficinacambio(String idoficinacambio){
		this.idoficinacambio=idoficinacambio;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param idpersonal Valor a establecer permitido hasta 10 cifras
	   */
	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param fechamod Valor a establecer <br>
	   */
	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}
	
	/**
	   * Establece el valor en el campo de la tabla.
	   * 
	   * @param horamod Valor a establecer <br>
	   */
	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getRfc(){
		// Both rfc and idoficina read back as "" when unset, so an instance from the empty
		// constructor never yields null from these getters.
		if(this.rfc==null)
			return "";
		else
			return this.rfc;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		else
			return this.idoficina;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado
	   */
	public String getIdoficinacambio(){
		if(this.idoficinacambio==null)
			return "";
		else
			return this.idoficinacambio;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado permitido hasta 10 cifras
	   */
	public int getIdpersonal(){
		// Defaults to 0 when never set, which cannot be told apart from an explicit 0.
		return this.idpersonal;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado <br>
	   */
	public Date getFechamod(){
		return this.fechamod;
	}
	
	/**
	   * Regresa el catálogo dentro del campo de la tabla.<br>
	   * 
	   * @return Valor regresado <br>
	   */
	public Date getHoramod(){
		return this.horamod;
	}
}
