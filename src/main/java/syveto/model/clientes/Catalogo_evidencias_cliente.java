/*
 * Ties an evidence id to a client and office pair and to a destination client and office pair,
 * with a url, an estatus code, and the modifier's id, date and time. The five-argument constructor
 * fills the key fields in one call, and the rest come from setters. The three string getters
 * return an empty string for null, while the Date getters can return null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Catalogo_evidencias_cliente implements GenericModel {

	private int idevidencias;

	/**
	 * Spelled idCliente, so its accessors are setIdCliente and getIdCliente, while the destination
	 * field uses lowercase idcliente_dest.
	 */
	private int idCliente;

	private java.lang.String idoficina;

	private int idcliente_dest;

	private java.lang.String idoficina_dest;

	private java.lang.String url;

	private int idPersonal;

	private java.util.Date fechaMod;

	private java.util.Date horaMod;

	private int estatus;

	// ********************************************* CONSTRUCTORES
	public Catalogo_evidencias_cliente() {
	}

	/**
	 * Assigns the five identifying fields in parameter order; url stays null (read as empty),
	 * estatus and idPersonal stay 0, and the dates stay null.
	 */
	public Catalogo_evidencias_cliente(int idevidencias, int idCliente, java.lang.String idoficina, int idcliente_dest, java.lang.String idoficina_dest) {
		this();
		this.idevidencias = idevidencias;
		this.idCliente = idCliente;
		this.idoficina = idoficina;
		this.idcliente_dest = idcliente_dest;
		this.idoficina_dest = idoficina_dest;
	}

	// ********************************************* SETTES
	public void setIdevidencias(int idevidencias) {
		this.idevidencias = idevidencias;
	}

	public void setIdCliente(int idCliente) {
		this.idCliente = idCliente;
	}

	public void setIdoficina(java.lang.String idoficina) {
		this.idoficina = idoficina;
	}

	public void setIdcliente_dest(int idcliente_dest) {
		this.idcliente_dest = idcliente_dest;
	}

	public void setIdoficina_dest(java.lang.String idoficina_dest) {
		this.idoficina_dest = idoficina_dest;
	}

	public void setUrl(java.lang.String url) {
		this.url = url;
	}

	public void setIdPersonal(int idPersonal) {
		this.idPersonal = idPersonal;
	}

	public void setFechaMod(java.util.Date fechaMod) {
		this.fechaMod = fechaMod;
	}

	public void setHoraMod(java.util.Date horaMod) {
		this.horaMod = horaMod;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	// ********************************************* GETTERS
	public int getIdevidencias() {
		return idevidencias;
	}

	public int getIdCliente() {
		return idCliente;
	}

	public java.lang.String getIdoficina() {
		if (idoficina == null) {
			return "";
		}
		return idoficina;
	}

	public int getIdcliente_dest() {
		return idcliente_dest;
	}

	public java.lang.String getIdoficina_dest() {
		if (idoficina_dest == null) {
			return "";
		}
		return idoficina_dest;
	}

	public java.lang.String getUrl() {
		// An unset url reads as an empty string rather than null, so through this getter callers
		// cannot tell an explicit empty value from a missing one.
		if (url == null) {
			return "";
		}
		return url;
	}

	public int getIdPersonal() {
		return idPersonal;
	}

	public java.util.Date getFechaMod() {
		return fechaMod;
	}

	public java.util.Date getHoraMod() {
		return horaMod;
	}

	public int getEstatus() {
		return estatus;
	}

}
