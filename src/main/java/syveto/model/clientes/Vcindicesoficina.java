package syveto.model.clientes;

import syveto.core.GenericModel;

/*
 * Vcindicesoficina
 * Clase que define los campos de la tabla vc_indicesoficina en
 * la base de datos de Clientes
 */
public class Vcindicesoficina implements GenericModel {

	/**
	 * idoficina is the key here. indice is a plain long field, not part of the key.
	 */
	private String idoficina;
	private long indice;
	private int capacidad;

	/*
	 * constructor default
	 */
	public Vcindicesoficina() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param idoficina PK
	 */
	public Vcindicesoficina(String idoficina) {
		// Default constructor first, then the key.
		this();
		this.idoficina = idoficina;
	}

	/*
	 * setter para idoficina
	 * @param idoficina
	 */
	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	/*
	 * setter para indice
	 * @param indice
	 */
	public void setIndice(long indice){
		this.indice = indice;
	}

	/*
	 * setter para capacidad
	 * @param capacidad
	 */
	public void setCapacidad(int capacidad){
		this.capacidad = capacidad;
	}


	/*
	 * getter para idoficina
	 * @return idoficina
	 */
	public String getIdoficina(){
		// A null idoficina reads back as "".
		if(this.idoficina == null){
			return "";
		}
		return this.idoficina;
	}

	/*
	 * getter para indice
	 * @return indice
	 */
	public long getIndice(){
		return this.indice;
	}

	/*
	 * getter para capacidad
	 * @return capacidad
	 */
	public int getCapacidad(){
		return this.capacidad;
	}


}
