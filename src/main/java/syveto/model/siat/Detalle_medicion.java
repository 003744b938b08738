package syveto.model.siat;

import syveto.core.GenericModel;

/**
 * Representa un registro de la tabla detalle_medicion en el modelo de dominio.<br>
 * En la tabla detalle_medicion  se esta guardando la informacion que se tiene que almacenar al mandar una inspeccion, que almacenan la llanta con la inspeccion
 * 
 */
public class Detalle_medicion implements GenericModel{

private int idinspeccion;
private int idllanta;
private int idmedicion;

public Detalle_medicion(){}

	/**
	 * All three fields are set here. The no-argument constructor leaves them at 0, which reads the
	 * same as an explicit 0.
	 */
	public Detalle_medicion(int idinspeccion,int idllanta,int idmedicion){
		this();
		this.idinspeccion= idinspeccion;
		this.idllanta= idllanta;
		this.idmedicion= idmedicion;
	}

	public void setIdinspeccion(int idinspeccion){
		this.idinspeccion = idinspeccion;
	}

	public void setIdllanta(int idllanta){
		this.idllanta = idllanta;
	}

	public void setIdmedicion(int idmedicion){
		this.idmedicion = idmedicion;
	}

	public int getIdinspeccion(){
		return this.idinspeccion;
	}

	public int getIdllanta(){
		return this.idllanta;
	}

	public int getIdmedicion(){
		return this.idmedicion;
	}

}
