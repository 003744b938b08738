package syveto.model.siat;

import syveto.core.GenericModel;

/**
 * Representa un registro de la tabla det_entrada_llanta en el modelo de dominio.<br>
 * En la tabla det_entrada_llanta se registra el detalle o esta relacionada la informacion de las llantas que se registran al almacen
 * 
 */
public class Det_entrada_llanta implements GenericModel{

/**
 * No setter validates its input. Zero is both the default and a storable value.
 */
private int iddetalleentrada;
private int identrada;
private int idllanta;
private int renglon;
private double precio;
private double vitalizado;
private int tipo;

public Det_entrada_llanta(){}

	/**
	 * Sets the three ids. renglon and tipo stay 0, and precio and vitalizado stay 0.0.
	 */
	public Det_entrada_llanta(int iddetalleentrada,int identrada,int idllanta){
		this();
		this.iddetalleentrada= iddetalleentrada;
		this.identrada= identrada;
		this.idllanta= idllanta;
	}

	public void setIddetalleentrada(int iddetalleentrada){
		this.iddetalleentrada = iddetalleentrada;
	}

	public void setIdentrada(int identrada){
		this.identrada = identrada;
	}

	public void setIdllanta(int idllanta){
		this.idllanta = idllanta;
	}

	public void setRenglon(int renglon){
		this.renglon = renglon;
	}

	/**
	 * precio and vitalizado are stored independently. Nothing here relates one to the other.
	 */
	public void setPrecio(double precio){
		this.precio = precio;
	}

	public void setVitalizado(double vitalizado){
		this.vitalizado = vitalizado;
	}

	public void setTipo(int tipo){
		this.tipo = tipo;
	}

	public int getIddetalleentrada(){
		return this.iddetalleentrada;
	}

	public int getIdentrada(){
		return this.identrada;
	}

	public int getIdllanta(){
		return this.idllanta;
	}

	public int getRenglon(){
		return this.renglon;
	}

	public double getPrecio(){
		return this.precio;
	}

	public double getVitalizado(){
		return this.vitalizado;
	}

	public int getTipo(){
		return this.tipo;
	}

}
