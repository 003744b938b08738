package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Same fields as Enviologconvenios_tyc plus fecha and hora. The two classes share no code, so a
 * change to one is not seen in the other.
 */
public class Enviologconvenios_tyc_historicoindice implements GenericModel{

	private long indice;
	private String idoficina;
	private String ip;
	private Date fecha;    /*Date*/
	private Date hora;    /*Date*/

	public Enviologconvenios_tyc_historicoindice()
	{
		super();
	}

	/**
	 * Sets only idoficina. indice stays 0, ip reads as "", and fecha and hora stay null.
	 */
	public Enviologconvenios_tyc_historicoindice(String idoficina)
	{
		this();
		this.idoficina = idoficina;
	}

	public void setIndice(long indice){this.indice = indice;}    /*long*/
	public void setIdoficina(String idoficina){this.idoficina = idoficina;}    /*String*/
	public void setIp(String ip){this.ip = ip;}    /*String*/
	public void setFecha(Date fecha){this.fecha = fecha;}    /*Date*/
	public void setHora(Date hora){this.hora = hora;}    /*Date*/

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
		if(this.ip == null){
			return "";
		}
		return  this.ip;

	}

	/**
	 * Regresa el valor del atributo : fecha
	 * @return
	 */	
	public Date getFecha(){return this.fecha;}

	/**
	 * Regresa el valor del atributo : hora
	 * @return
	 */	
	public Date getHora(){return this.hora;}

}
