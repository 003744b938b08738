/*
 * Links two int keys. The constructor sets only id_puesto, so id_nivel_puesto stays 0 until
 * setId_nivel_puesto is called, and nothing checks either value.
 */
package syveto.model.sith;

import syveto.core.GenericModel;

public class Sith_nivelpuesto_x_puesto implements GenericModel {

	private int id_nivel_puesto;
	private int id_puesto;
	
	public Sith_nivelpuesto_x_puesto() { }
	
	public Sith_nivelpuesto_x_puesto(int id_puesto) {
		this();
		this.id_puesto = id_puesto;
	}
		
	public void setId_nivel_puesto(int id_nivel_puesto){
		this.id_nivel_puesto = id_nivel_puesto;
	}
		
	public void setId_puesto(int id_puesto){
		this.id_puesto = id_puesto;
	}
		
	public int getId_nivel_puesto(){
		return this.id_nivel_puesto;
	}
		
	public int getId_puesto(){
		return this.id_puesto;
	}
		
}
