/*
 * Links an idgrupo and an idpersonal under its own idusgrupo key and stores a permisos int, all as
 * plain fields with getters and setters.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Usuariosgrupo implements GenericModel {
	private int idusgrupo;
	private int idgrupo;
	private int idpersonal;
	private int permisos;
	
	public Usuariosgrupo() {
	} 
	
	/**
	 * The three-argument form sets every id at once; permisos keeps its default of 0 until
	 * setPermisos is called.
	 */
	public Usuariosgrupo (int idusgrupo,
						  int idgrupo,
						  int idpersonal) {
		this();		
		this.idusgrupo = idusgrupo;
		this.idgrupo = idgrupo;
		this.idpersonal = idpersonal;
	}
	
	public void setIdusgrupo(int idusgrupo) {
		this.idusgrupo = idusgrupo;
	}
	
	public void setIdgrupo(int idgrupo) {
		this.idgrupo = idgrupo;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	
	public void setPermisos(int permisos) {
		this.permisos = permisos;
	}

	public int getIdusgrupo() {
		return idusgrupo;
	}
	
	public int getIdgrupo() {
		return idgrupo;
	}
	
	public int getIdpersonal() {
		return idpersonal;
	}
	
	public int getPermisos() {
		return permisos;
	}
	
}
