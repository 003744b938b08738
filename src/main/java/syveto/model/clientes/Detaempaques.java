/*
 * Pairs an int idempaque with an int cotizadorclientes, both plain fields with no checks.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Detaempaques implements GenericModel{

	//Campos
	private int idempaque;
	private int cotizadorclientes;
	
	//Constructores
	public Detaempaques() {}	
	/**
	 * Sets only idempaque; cotizadorclientes stays 0 until setCotizadorclientes runs.
	 */
	public Detaempaques(int idempaque) {
		this();
		this.idempaque = idempaque;
	}	
	
	//Setters
	public void setIdempaque(int idempaque) {
		this.idempaque = idempaque;
	}
	public void setCotizadorclientes(int cotizadorclientes) {
		this.cotizadorclientes = cotizadorclientes;
	}
	
	//Getters
	public int getIdempaque() {
		return idempaque;
	}
	public int getCotizadorclientes() {
		return cotizadorclientes;
	}
}
