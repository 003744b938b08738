/*
 * Holds one detalle_inventario row as a mutable bean, where the keyed constructor sets
 * id_detalle_inventario and every other field comes through a setter with no checks. cantidad and
 * valor are both int, so a fractional amount cannot be stored in either. danio is the only text
 * field, and its getter returns an empty string in place of null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

/**
 * Representa un registro de la tabla detalle_inventario en el modelo de dominio.<br>
 * en la tabla detalle_inventario se registran los materiales y refacciones que se registran al almacen de taller
 * 
 */
public class Detalle_inventario implements GenericModel{

private int id_detalle_inventario;
private int cantidad;
/**
 * valor is kept apart from cantidad and is never multiplied by it here, so any per-line total is
 * left to callers.
 */
private int valor;
private String danio;
private int id_catalogo_elementos;
private int id_inventario_taller;

public Detalle_inventario(){}

	public Detalle_inventario(int id_detalle_inventario){
		this();
		this.id_detalle_inventario= id_detalle_inventario;
	}

	public void setId_detalle_inventario(int id_detalle_inventario){
		this.id_detalle_inventario = id_detalle_inventario;
	}

	public void setCantidad(int cantidad){
		this.cantidad = cantidad;
	}

	public void setValor(int valor){
		this.valor = valor;
	}

	public void setDanio(String danio){
		this.danio = danio;
	}

	public void setId_catalogo_elementos(int id_catalogo_elementos){
		this.id_catalogo_elementos = id_catalogo_elementos;
	}

	public void setId_inventario_taller(int id_inventario_taller){
		this.id_inventario_taller = id_inventario_taller;
	}

	public int getId_detalle_inventario(){
		return this.id_detalle_inventario;
	}

	public int getCantidad(){
		return this.cantidad;
	}

	public int getValor(){
		return this.valor;
	}

	public String getDanio(){
		if(this.danio == null){
			return "";
		}
		return this.danio;
	}

	public int getId_catalogo_elementos(){
		return this.id_catalogo_elementos;
	}

	public int getId_inventario_taller(){
		return this.id_inventario_taller;
	}

}
