package syveto.model.siat;

import syveto.core.GenericModel;

/**
 * Representa un registro de la tabla croquis en el modelo de dominio.<br>
 * en la tabla croquis se registran los datos de los diagramas de ejes de las unidades
 * 
 */
public class Croquis implements GenericModel{

private int idcroquis;
private int numllantasrefaccion;
private String nombre;

public Croquis(){}

	/**
	 * Only the id is set. numllantasrefaccion stays 0 and nombre stays null.
	 */
	public Croquis(int idcroquis){
		this();
		this.idcroquis= idcroquis;
	}

	public void setIdcroquis(int idcroquis){
		this.idcroquis = idcroquis;
	}

	public void setNumllantasrefaccion(int numllantasrefaccion){
		this.numllantasrefaccion = numllantasrefaccion;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public int getIdcroquis(){
		return this.idcroquis;
	}

	public int getNumllantasrefaccion(){
		return this.numllantasrefaccion;
	}

	/**
	 * A null nombre reads as "", so this getter never returns null.
	 */
	public String getNombre(){
		if(this.nombre == null){
			return "";
		}
		return this.nombre;
	}

}
