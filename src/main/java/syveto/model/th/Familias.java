/*
 * Holds a family id and its name; the name getter returns "" when the name is unset.
 */
package syveto.model.th;

import syveto.core.GenericModel;

/*
Permite agrupar diferentes puestos, para compartir
informacion de capacitacion o capacidades.
*/
public class Familias implements GenericModel {

	private int idfamilia;
	private String nombre;
	public Familias(){
		
	}
	/**
	 * Leaves nombre null, which getNombre turns into an empty string.
	 */
	public Familias(int pidfamilia){
		this();
		this.idfamilia=pidfamilia;
	}
	public void setIdfamilia(int pidfamilia){
		this.idfamilia=pidfamilia;
	}
	public void setNombre(String pnombre){
		this.nombre=pnombre;
	}
	public int getIdfamilia(){
		return idfamilia;
	}
	public String getNombre(){
		if(this.nombre==null)
			return "";
		return nombre;
	}
}
