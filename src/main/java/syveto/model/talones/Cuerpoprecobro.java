/*
 * Groups idprecobro, idoficina and cla_talon into one mutable record. It can be filled fully by
 * the three-argument constructor or field by field through setters, and its String getters never
 * return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Cuerpoprecobro implements GenericModel {

	private int idprecobro;
	private String idoficina;
	private String cla_talon;
	
	public Cuerpoprecobro() {
		super();
	}

	/**
	 * @param idprecobro
	 * @param idoficina
	 * @param cla_talon
	 */
	public Cuerpoprecobro(int idprecobro, String idoficina, String cla_talon) {
		// Every field is assigned after this(), so an instance built this way has all three values
		// set. Null Strings are still stored as given.
		this();
		this.idprecobro = idprecobro;
		this.idoficina = idoficina;
		this.cla_talon = cla_talon;
	}

	
	/**
	 * @param idprecobro
	 */
	public void setIdprecobro(int idprecobro) {
		this.idprecobro = idprecobro;
	}

	/**
	 * @param idoficina
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @param cla_talon
	 */
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	/**
	 * @return idprecobro
	 */
	public int getIdprecobro() {
		return idprecobro; 
	}

	/**
	 * @return idoficina
	 */
	public String getIdoficina() {
		// A null idoficina is returned as "". For example, new Cuerpoprecobro(5, null,
		// "A").getIdoficina() yields "".
		if (this.idoficina == null) return ""; 
		return idoficina; 
	}

	/**
	 * @return cla_talon
	 */
	public String getCla_talon() {
		if (this.cla_talon == null) return ""; 
		return cla_talon; 
	}

	
}
