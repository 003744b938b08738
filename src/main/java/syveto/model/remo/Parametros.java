/*
 * Holds one named parameter: an int id, a name, a description and a value, all three texts kept as
 * Strings. Callers fill and read it field by field; each String getter returns "" in place of
 * null.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

public class Parametros implements GenericModel{

	private int id_parametro;
	private String nombre_parametro;
	private String desc_parametro;
	private String valor_parametro;
	
	
	public Parametros() {
		super();
	}

	public Parametros(int id_parametro) {
		this();
		this.id_parametro = id_parametro;
	}

	
	public void setId_parametro(int id_parametro) {
		this.id_parametro = id_parametro;
	}

	public void setNombre_parametro(String nombre_parametro) {
		this.nombre_parametro = nombre_parametro;
	}

	public void setDesc_parametro(String desc_parametro) {
		this.desc_parametro = desc_parametro;
	}

	public void setValor_parametro(String valor_parametro) {
		this.valor_parametro = valor_parametro;
	}

	public int getId_parametro() {
		return id_parametro;
	}

	public String getNombre_parametro() {
		if (this.nombre_parametro==null)
			return "";
		return nombre_parametro;
	}

	public String getDesc_parametro() {
		if (this.desc_parametro==null)
			return "";
		return desc_parametro;
	}

	/**
	 * The value stays a String with no parsing, so a caller that needs a number must convert it; a
	 * missing value arrives as "", which Integer.parseInt would reject with a
	 * NumberFormatException.
	 */
	public String getValor_parametro() {
		if(this.valor_parametro==null)
			return "";
		return valor_parametro;
	}

	
}
