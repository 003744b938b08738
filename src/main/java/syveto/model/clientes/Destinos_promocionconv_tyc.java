/*
 * Holds five int fields with one setter and one getter each and no checks. equals and hashCode are
 * not overridden, so equality is by object identity: two instances with the same ids are still
 * distinct entries in a HashSet.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

//Map el equivalente de un destinos_promocionconv_tyc en la tabla
public class Destinos_promocionconv_tyc implements GenericModel{
	//Campos
	private int idconvenio;
	private int versionconv;
	private int idpromocion;
	private int idciudaddestino;
	private int idzona;
		
	//Constructores
	public Destinos_promocionconv_tyc() {}	
	/**
	 * Sets only the three id fields after chaining to the empty constructor; idciudaddestino and
	 * idzona stay 0 until their setters run.
	 */
	public Destinos_promocionconv_tyc(int idconvenio, int versionconv, int idpromocion) {
		this();
		this.idconvenio = idconvenio;
		this.versionconv = versionconv;
		this.idpromocion = idpromocion;
	}
		
	//Setters
	public void setIdconvenio(int idconvenio) {
		this.idconvenio = idconvenio;
	}
	public void setVersionconv(int versionconv) {
		this.versionconv = versionconv;
	}
	public void setIdpromocion(int idpromocion) {
		this.idpromocion = idpromocion;
	}
	public void setIdciudaddestino(int idciudaddestino) {
		this.idciudaddestino = idciudaddestino;
	}
	public void setIdzona(int idzona) {
		this.idzona = idzona;
	}
	
	//Getters
	public int getIdconvenio() {
		return idconvenio;
	}
	public int getVersionconv() {
		return versionconv;
	}
	public int getIdpromocion() {
		return idpromocion;
	}
	public int getIdciudaddestino() {
		return idciudaddestino;
	}
	public int getIdzona() {
		return idzona;
	}	
}
