/*
 * Holds a double costo_promedio keyed by idpreliquidacion, with fecha and hora kept as two
 * separate Date values. The getters return the fields as stored, so fecha and hora are null and
 * the cost is 0.0 until they are set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Costo_promedio implements GenericModel
{

	private int idpreliquidacion;
	private double costo_promedio;
	private Date fecha;
	private Date hora;
	
    public Costo_promedio(){
    }

	/**
	 * Sets only the key; the cost stays 0.0, which a reader cannot tell apart from a stored zero.
	 */
	public Costo_promedio(int idpreliquidacion){
		this();
		this.idpreliquidacion=idpreliquidacion;
	}

    public void setIdpreliquidacion(int idpreliquidacion) {
    	this.idpreliquidacion = idpreliquidacion;
    }

    public void setCosto_promedio(double costo_promedio) {
    	this.costo_promedio = costo_promedio;
    }

    public void setFecha(Date fecha) {
    	this.fecha = fecha;
    }

    public void setHora(Date hora) {
    	this.hora = hora;
    }

    public int getIdpreliquidacion()  {
    	return idpreliquidacion;
    }

    public double getCosto_promedio()  {
    	return costo_promedio;
    }

    public Date getFecha()  {
    	return fecha;
    }

    public Date getHora()  {
    	return hora;
    }

}
