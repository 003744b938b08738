/*
 * Holds one record made of an int key, two strings and three int codes, with one setter and one
 * getter per field and no other logic. When nombre or correo is unset (null), its getter returns
 * an empty string, so callers need no null check; the int fields read as 0 until set.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Fichatecnicacorreos implements GenericModel{

	/**
	 * PRIMARY KEY
	 */
	private int idcorreo;

	private String nombre;

	private String correo;

	private int proceso;

	private int rol;

	private int estatus;

	public Fichatecnicacorreos(){
		super();
	}

	/**
	 * @param idcorreo
	 */
	public Fichatecnicacorreos(int idcorreo){
		// Only the key is stored; nombre and correo stay null and read back as "".
		this();
		this.idcorreo = idcorreo;
	}

	public void setIdcorreo(int v){
		this.idcorreo = v;
	}
	public void setNombre(String v){
		this.nombre = v;
	}
	public void setCorreo(String v){
		this.correo = v;
	}
	public void setProceso(int v){
		this.proceso = v;
	}
	public void setRol(int v){
		this.rol = v;
	}
	public void setEstatus(int v){
		this.estatus = v;
	}
	public int getIdcorreo(){
		return this.idcorreo;
	}
	public String getNombre(){
		if(nombre==null){
			return "";
		}
		return this.nombre;
	}
	public String getCorreo(){
		if(correo==null){
			return "";
		}
		return this.correo;
	}
	public int getProceso(){
		return this.proceso;
	}
	public int getRol(){
		return this.rol;
	}
	public int getEstatus(){
		return this.estatus;
	}
}
