/*
 * Holds a valor for the pair of idparametro and idoficina, both set by the two-argument
 * constructor. getIdoficina and getValor return "" for null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Parametros_oficina implements GenericModel{
	private int idparametro;
	private String idoficina;
	private String valor;

	public Parametros_oficina(){

	}

	public Parametros_oficina(int idparametro, String idoficina){
		this();
		this.idparametro = idparametro;
		this.idoficina = idoficina;
	}

	public void setIdparametro(int idparametro){
		this.idparametro = idparametro;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setValor(String valor){
		this.valor = valor;
	}

	public int getIdparametro(){
		return this.idparametro;
	}

	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		else
			return this.idoficina;
	}

	/**
	 * valor is kept as text, so a numeric setting must be parsed by the caller; "" comes back when
	 * it is unset.
	 */
	public String getValor(){
		if(this.valor==null)
			return "";
		else
			return this.valor;
	}

} // Fin de la clase Parametros_oficina
