/*
 * Mutable record of an id, an id_oficina string, an estatus code, an id_personal and a
 * modification date, read and written through plain accessors. getId_oficina returns "" in place
 * of null, and getFecha_mod may return null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

public class Sucursales_administradas implements GenericModel {
	
	private int id;
	private String id_oficina;
	private int estatus;
	private int id_personal;
	private java.util.Date fecha_mod;
	
	
	public Sucursales_administradas() { }

   	public Sucursales_administradas(int id ){
   		this();
   		this.id =  id;
   	}
   	
   	
	public void setId(int id){ this.id = id; }
	public void setId_oficina(String id_oficina){ this.id_oficina = id_oficina; }
	public void setEstatus(int estatus){ this.estatus = estatus; }
	public void setId_personal(int id_personal){ this.id_personal = id_personal; }
	public void setFecha_mod(java.util.Date fecha_mod){ this.fecha_mod = fecha_mod; }
	public int getId(){ return this.id; }
	/**
	 * An unset id_oficina and an empty one read the same through this getter.
	 */
	public String getId_oficina(){
		if(id_oficina == null){
			return "";
		}
		else {
			return this.id_oficina;
		}
	}
	public int getEstatus(){ return this.estatus; }
	public int getId_personal(){ return this.id_personal; }
	public java.util.Date getFecha_mod(){ return this.fecha_mod; }
	
}
