package syveto.model.siat;

import syveto.core.GenericModel;

/**
 * Representa un registro de la tabla detalleventa en el modelo de dominio.<br>
 * en la tabla detalleventa se almacenan todos los datos de un a venta 
 * 
 */
public class Detalleventa implements GenericModel{

private int iddetalleventa;
private int idventa;
private int idllanta;
private double costo;

public Detalleventa(){}

	/**
	 * Sets the three ids. costo stays 0.0 until setCosto is called, and its value is not checked.
	 */
	public Detalleventa(int iddetalleventa,int idventa,int idllanta){
		this();
		this.iddetalleventa= iddetalleventa;
		this.idventa= idventa;
		this.idllanta= idllanta;
	}

	public void setIddetalleventa(int iddetalleventa){
		this.iddetalleventa = iddetalleventa;
	}

	public void setIdventa(int idventa){
		this.idventa = idventa;
	}

	public void setIdllanta(int idllanta){
		this.idllanta = idllanta;
	}

	public void setCosto(double costo){
		this.costo = costo;
	}

	public int getIddetalleventa(){
		return this.iddetalleventa;
	}

	public int getIdventa(){
		return this.idventa;
	}

	public int getIdllanta(){
		return this.idllanta;
	}

	public double getCosto(){
		return this.costo;
	}

}
