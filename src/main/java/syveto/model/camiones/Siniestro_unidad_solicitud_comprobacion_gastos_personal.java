/*
 * Holds a pair of int ids as a mutable record. They are set through the two-argument constructor
 * or the two setters and read back unchanged through the getters.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Siniestro_unidad_solicitud_comprobacion_gastos_personal implements GenericModel{

	
	private int idsolicitud_comprobacion;
	private int idsiniestro_unidad; 
	

	public Siniestro_unidad_solicitud_comprobacion_gastos_personal() 
	{
		
	}
	
	/**
	 * Arguments go in the order idsolicitud_comprobacion, then idsiniestro_unidad. Both are ints,
	 * so swapped arguments still compile without error.
	 */
	public Siniestro_unidad_solicitud_comprobacion_gastos_personal(int idsolicitud_comprobacion, int idsiniestro_unidad)
	{
	    this();		
		this.idsolicitud_comprobacion = idsolicitud_comprobacion;
		this.idsiniestro_unidad = idsiniestro_unidad; 
	}
	
	//metodos set
	public void setIdsolicitud_comprobacion(int idsolicitud_comprobacion)
	{
		this.idsolicitud_comprobacion = idsolicitud_comprobacion; 
	}
	
	public void setIdsiniestro_unidad(int idsiniestro_unidad)
	{
		this.idsiniestro_unidad = idsiniestro_unidad; 
	}
	 
	//metodos get
	public int getIdsolicitud_comprobacion()
	{ 
		return this.idsolicitud_comprobacion;
	}
	
	public int getIdsiniestro_unidad()
	{
		return this.idsiniestro_unidad;
	}

	 

}
