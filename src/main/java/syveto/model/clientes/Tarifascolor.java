package syveto.model.clientes;

import syveto.core.GenericModel;

/*
 * Tarifascolor
 * Clase que define los campos de la tabla tarifascolor en
 * la base de datos de Clientes
 */
public class Tarifascolor implements GenericModel {

	/**
	 * Only idpersonal is part of the key. idcolor stays 0 until set.
	 */
	private int idpersonal;
	private int idcolor;

	/*
	 * constructor default
	 */
	public Tarifascolor() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param idpersonal PK
	 */
	public Tarifascolor(int idpersonal) {
		// Default constructor first, then the key.
		this();
		this.idpersonal = idpersonal;
	}

	/*
	 * setter para idpersonal
	 * @param idpersonal
	 */
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	/*
	 * setter para idcolor
	 * @param idcolor
	 */
	public void setIdcolor(int idcolor){
		this.idcolor = idcolor;
	}


	/*
	 * getter para idpersonal
	 * @return idpersonal
	 */
	public int getIdpersonal(){
		return this.idpersonal;
	}

	/*
	 * getter para idcolor
	 * @return idcolor
	 */
	public int getIdcolor(){
		return this.idcolor;
	}


}
