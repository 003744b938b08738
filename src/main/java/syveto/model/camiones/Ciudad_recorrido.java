/*
 * Pairs a city id with an int idtipodestino, both stored and returned unchanged.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Ciudad_recorrido implements GenericModel {
	private int idciudad;
	private int idtipodestino;
	
	public Ciudad_recorrido() {
		
	}
	
	public Ciudad_recorrido(int idciudad) {
		this();
		this.idciudad = idciudad;
	}

	public int getIdciudad() {
		return this.idciudad;
	}

	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
	}

	public int getIdtipodestino() {
		return this.idtipodestino;
	}

	public void setIdtipodestino(int idtipodestino) {
		this.idtipodestino = idtipodestino;
	}
	
}
