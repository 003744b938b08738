/*
 * Holds a String valor for the pair of idparametro and id_gasto, both ints set by the two-argument
 * constructor. Setters store values unchecked, and the int getters return 0 when unset.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Parametrosporvale implements GenericModel{
	private int idparametro;
	private int id_gasto;
	private String valor;

	public Parametrosporvale(){

	}

	public Parametrosporvale(int idparametro, int id_gasto){
		this();
		this.idparametro = idparametro;
		this.id_gasto = id_gasto;
	}

	public void setIdparametro(int idparametro){
		this.idparametro = idparametro;
	}

	public void setId_gasto(int id_gasto){
		this.id_gasto = id_gasto;
	}

	public void setValor(String valor){
		this.valor = valor;
	}

	public int getIdparametro(){
		return this.idparametro;
	}

	public int getId_gasto(){
		return this.id_gasto;
	}

	/**
	 * Returns "" when valor is null, so an unset value reads as empty text.
	 */
	public String getValor(){
		if(this.valor==null)
			return "";
		else
			return this.valor;
	}

} // Fin de la clase Parametrosporvale
