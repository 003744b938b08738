/*
 * Holds one detalle_llantas_inventario row as a mutable bean, where the keyed constructor sets
 * only id_detalle_llantas_inventario and the rest is filled through setters without validation.
 * posicion and eje are plain ints with no range check. id_inventario_taller links the row by
 * number. Both text fields, idllanta and numero_serie, read back as an empty string when null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

/**
 * Representa un registro de la tabla detalle_llantas_inventario en el modelo de dominio.<br>
 * En la tabla detalle_llantas_inventario se registran las llantas que se registran en el almacen de taller
 * 
 */
public class Detalle_llantas_inventario implements GenericModel{

private int id_detalle_llantas_inventario;
private int posicion;
private int eje;
/**
 * Unlike the int idllanta of Detalleinspeccion, this one is a String, so matching the two requires
 * converting one side.
 */
private String idllanta;
private String numero_serie;
private int id_inventario_taller;

public Detalle_llantas_inventario(){}

	public Detalle_llantas_inventario(int id_detalle_llantas_inventario){
		this();
		this.id_detalle_llantas_inventario= id_detalle_llantas_inventario;
	}

	public void setId_detalle_llantas_inventario(int id_detalle_llantas_inventario){
		this.id_detalle_llantas_inventario = id_detalle_llantas_inventario;
	}

	public void setPosicion(int posicion){
		this.posicion = posicion;
	}

	public void setEje(int eje){
		this.eje = eje;
	}

	public void setIdllanta(String idllanta){
		this.idllanta = idllanta;
	}

	public void setNumero_serie(String numero_serie){
		this.numero_serie = numero_serie;
	}

	public void setId_inventario_taller(int id_inventario_taller){
		this.id_inventario_taller = id_inventario_taller;
	}

	public int getId_detalle_llantas_inventario(){
		return this.id_detalle_llantas_inventario;
	}

	public int getPosicion(){
		return this.posicion;
	}

	public int getEje(){
		return this.eje;
	}

	public String getIdllanta(){
		if(this.idllanta == null){
			return "";
		}
		return this.idllanta;
	}

	public String getNumero_serie(){
		if(this.numero_serie == null){
			return "";
		}
		return this.numero_serie;
	}

	public int getId_inventario_taller(){
		return this.id_inventario_taller;
	}

}
