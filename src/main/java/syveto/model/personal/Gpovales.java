/*
 * Mutable GenericModel bean with an int key set by the one-argument constructor and two strings
 * whose getters return "" in place of null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Gpovales implements GenericModel {

	private int idgrupo;
	private String nombre;
	private String abreviacion;

	public Gpovales() {
	}

	/**
	 * Only idgrupo is filled here, so nombre and abreviacion read as "" until set.
	 */
	public Gpovales(int idgrupo) {
		this();
		this.idgrupo = idgrupo;
	}

	//setters...................
	public void setIdgrupo(int idgrupo) {
		this.idgrupo = idgrupo;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public  void setAbreviacion(String abreviacion) {
		this.abreviacion = abreviacion;
	}

	//getters...................
	public int getIdgrupo() {
		return this.idgrupo;
	}

	public String getNombre() {
		if (this.nombre == null) {
			return "";
		}
		return this.nombre;
	}

	public String getAbreviacion() {
		if (this.abreviacion == null) {
			return "";
		}
		return this.abreviacion;
	}

}
