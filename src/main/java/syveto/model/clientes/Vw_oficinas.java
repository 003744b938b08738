package syveto.model.clientes;

import syveto.core.GenericModel;

/*
 * Vw_oficinas
 * Clase que define los campos de la vista vw_oficinas en
 * la base de datos de Clientes
 */
public class Vw_oficinas implements GenericModel {

	/**
	 * No constructor is declared, so only the implicit no-argument one exists, and fields are
	 * filled through setters.
	 */
	private String idoficina;
	private String plaza;

	/*
	 * setter para idoficina
	 * @param idoficina
	 */
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setPlaza(String plaza){
		this.plaza = plaza;
	}

	/**
	 * Null comes back as "".
	 */
	public String getIdoficina(){
		if(this.idoficina == null){
			return "";
		}
		return this.idoficina;
	}

	/*
	 * getter para plaza
	 * @return plaza
	 */
	public String getPlaza(){
		if(this.plaza == null){
			return "";
		}
		return this.plaza;
	}


}
