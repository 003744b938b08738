package syveto.model.clientes;

import syveto.core.GenericModel;

public class Enviologconvenios_tyc implements GenericModel{

	private long indice;
	private String idoficina;
	private String ip;

	public Enviologconvenios_tyc()
	{
		super();
	}

	/**
	 * Sets only idoficina. indice stays 0 and ip reads as "" until their setters run.
	 */
	public Enviologconvenios_tyc(String idoficina)
	{
		this();
		this.idoficina = idoficina;
	}

	public void setIndice(long indice){this.indice = indice;}    /*long*/
	public void setIdoficina(String idoficina){this.idoficina = idoficina;}    /*String*/
	public void setIp(String ip){this.ip = ip;}    /*String*/

	/**
	 * Regresa el valor del atributo : indice
	 * @return
	 */	
	public long getIndice(){return this.indice;}

	/**
	 * Regresa el valor del atributo : idoficina
	 * @return
	 */	
	public String getIdoficina(){
		if(this.idoficina == null){
			return "";
		}
		return  this.idoficina;

	}

	/**
	 * Regresa el valor del atributo : ip
	 * @return
	 */	
	public String getIp(){
		// An unset ip reads as "", not null.
		if(this.ip == null){
			return "";
		}
		return  this.ip;

	}

}
