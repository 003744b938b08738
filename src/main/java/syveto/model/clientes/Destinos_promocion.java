/*
 * Pairs idpromocion with idciudaddestino as two ints, which are set either through the
 * two-argument constructor or through the setters; a value never set reads as 0.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Destinos_promocion implements GenericModel
{
	private int idpromocion;
	private int idciudaddestino;
	
	public Destinos_promocion() {		
	}
	
	public Destinos_promocion(int idpromocion, int idciudaddestino) 
	{
		this();
		this.idpromocion = idpromocion;		
		this.idciudaddestino = idciudaddestino;		
	}

	public void setIdpromocion(int idpromocion) {
		this.idpromocion = idpromocion;
	}

	public void setIdciudaddestino(int idciudaddestino) {
		this.idciudaddestino = idciudaddestino;
	}

	public int getIdpromocion() {
		return idpromocion;
	}

	public int getIdciudaddestino() {
		return idciudaddestino;
	}	

}
