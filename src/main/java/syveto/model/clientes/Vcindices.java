package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Vcindices
 * Clase que define los campos de la tabla vc_indices en
 * la base de datos de Clientes
 */
public class Vcindices implements GenericModel {

	/**
	 * indice is the key and is a long. Narrowing it to int would lose any value above 2147483647.
	 */
	private long indice;
	private int idconvenio;
	private Date fecha;

	/*
	 * constructor default
	 */
	public Vcindices() {
	}

	/*
	 * constructor basado en llave unica de la tabla
	 * @param indice PK
	 */
	public Vcindices(long indice) {
		// Default constructor first, then the key.
		this();
		this.indice = indice;
	}

	/*
	 * setter para indice
	 * @param indice
	 */
	public void setIndice(long indice){
		this.indice = indice;
	}

	/*
	 * setter para idconvenio
	 * @param idconvenio
	 */
	public void setIdconvenio(int idconvenio){
		this.idconvenio = idconvenio;
	}

	/*
	 * setter para fecha
	 * @param fecha
	 */
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}


	/*
	 * getter para indice
	 * @return indice
	 */
	public long getIndice(){
		return this.indice;
	}

	/*
	 * getter para idconvenio
	 * @return idconvenio
	 */
	public int getIdconvenio(){
		return this.idconvenio;
	}

	/*
	 * getter para fecha
	 * @return fecha
	 */
	public Date getFecha(){
		// Returned as stored, and null until set.
		return this.fecha;
	}


}
