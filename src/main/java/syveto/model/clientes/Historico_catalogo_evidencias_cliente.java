/*
 * Holds one history row that ties an evidence entry to a client and an office. Its four-part key
 * mixes int ids with a String office id. It also carries a destination client and office, a url
 * string, a status, and the person, date and time of the last change. Each member is a plain
 * setter or getter with no cross-field checks. The three String getters return an empty string for
 * null, so a keyed instance built with a null idoficina still reads back as "".
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Historico_catalogo_evidencias_cliente implements GenericModel{

	/**
	 * PRIMARY KEY
	 */
	private int idhistorico_catalogo_evidencias;

	/**
	 * PRIMARY KEY
	 */
	private int idevidencias;

	/**
	 * PRIMARY KEY
	 */
	private int idCliente;

	/**
	 * PRIMARY KEY
	 */
	private String idoficina;

	private int idcliente_dest;

	private String idoficina_dest;

	private String url;

	private int idPersonal;

	private Date fechaMod;

	private Date horaMod;

	private int estatus;

	public Historico_catalogo_evidencias_cliente(){
		super();
	}

	/**
	 * @param idhistorico_catalogo_evidencias, idevidencias, idCliente, idoficina
	 */
	public Historico_catalogo_evidencias_cliente(int idhistorico_catalogo_evidencias, int idevidencias, int idCliente, String idoficina ){
		// Arguments follow key order; idcliente_dest and idoficina_dest are not set here and stay
		// 0 and null until their setters run.
		this();
		this.idhistorico_catalogo_evidencias = idhistorico_catalogo_evidencias;
		this.idevidencias = idevidencias;
		this.idCliente = idCliente;
		this.idoficina = idoficina;
	}

	public void setIdhistorico_catalogo_evidencias(int v){
		this.idhistorico_catalogo_evidencias = v;
	}
	public void setIdevidencias(int v){
		this.idevidencias = v;
	}
	public void setIdCliente(int v){
		this.idCliente = v;
	}
	public void setIdoficina(String v){
		this.idoficina = v;
	}
	public void setIdcliente_dest(int v){
		this.idcliente_dest = v;
	}
	public void setIdoficina_dest(String v){
		this.idoficina_dest = v;
	}
	public void setUrl(String v){
		this.url = v;
	}
	public void setIdPersonal(int v){
		this.idPersonal = v;
	}
	public void setFechaMod(Date v){
		this.fechaMod = v;
	}
	public void setHoraMod(Date v){
		this.horaMod = v;
	}
	public void setEstatus(int v){
		this.estatus = v;
	}
	public int getIdhistorico_catalogo_evidencias(){
		return this.idhistorico_catalogo_evidencias;
	}
	public int getIdevidencias(){
		return this.idevidencias;
	}
	public int getIdCliente(){
		return this.idCliente;
	}
	public String getIdoficina(){
		if(idoficina==null){
			return "";
		}
		return this.idoficina;
	}
	public int getIdcliente_dest(){
		return this.idcliente_dest;
	}
	public String getIdoficina_dest(){
		if(idoficina_dest==null){
			return "";
		}
		return this.idoficina_dest;
	}
	public String getUrl(){
		// The empty-string fallback means getUrl never returns null, but an empty result can mean
		// either unset or set to "".
		if(url==null){
			return "";
		}
		return this.url;
	}
	public int getIdPersonal(){
		return this.idPersonal;
	}
	public Date getFechaMod(){
		return this.fechaMod;
	}
	public Date getHoraMod(){
		return this.horaMod;
	}
	public int getEstatus(){
		return this.estatus;
	}
}
