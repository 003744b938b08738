/*
 * Holds an int idparametro with a nombre and a valor, both Strings; the one-argument constructor
 * sets only the id. getNombre and getValor return "" when null, so a missing valor and an empty
 * one look the same to callers.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Parametros implements GenericModel{
	private int idparametro;
	private String nombre;
	private String valor;

	public Parametros(){

	}

	public Parametros(int idparametro){
		this();
		this.idparametro = idparametro;
	}

	public void setIdparametro(int idparametro){
		this.idparametro = idparametro;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public void setValor(String valor){
		this.valor = valor;
	}

	public int getIdparametro(){
		return this.idparametro;
	}

	public String getNombre(){
		if(this.nombre==null)
			return "";
		else
			return this.nombre;
	}

	public String getValor(){
		if(this.valor==null)
			return "";
		else
			return this.valor;
	}

} // Fin de la clase Parametros
