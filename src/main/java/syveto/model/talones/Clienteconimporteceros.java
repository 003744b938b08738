/*
 * Holds one record keyed by the pair of int idcliente and String idoficina, with idpersonal and
 * modification Dates. Accessors read and write single fields without checks.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Clienteconimporteceros implements GenericModel {
	private int idcliente;
	private String idoficina;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Clienteconimporteceros() {
	}

	/**
	 * Sets both key parts after the empty constructor; a null idoficina is stored as null but read
	 * back as "".
	 */
	public Clienteconimporteceros(int idcliente, String idoficina) {
		this();
		this.idcliente = idcliente;
		this.idoficina = idoficina;
	}

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdcliente() {
		return this.idcliente;
	}

	public String getIdoficina() {
		if (idoficina == null) {
			return "";
		}
		return this.idoficina;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}
}
