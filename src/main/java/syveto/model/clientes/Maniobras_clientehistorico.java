/*
 * Carries the same nine fields as Maniobras_cliente with the same plain setters and getters. Its
 * constructor also takes fechamod and horamod, so one instance is set up by client, office and
 * modification date and time. Nothing ties it to Maniobras_cliente in this code, so copying
 * between them is done field by field.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Maniobras_clientehistorico implements GenericModel{

	private int idcliente;
	private String idoficina_cte;
	private int campomaniobra;
	private double importemancarga;
	private double importemandescarga;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Maniobras_clientehistorico() {}

	/**
	 * Stores the two Date references as passed rather than copies, so later changes the caller
	 * makes to those Date objects show up here; the amounts stay 0.0 and the other ints stay 0.
	 */
	public Maniobras_clientehistorico(int idcliente, String idoficina_cte, Date fechamod, Date horamod) {
		this();
		this.idcliente = idcliente;
		this.idoficina_cte = idoficina_cte;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setIdoficina_cte(String idoficina_cte) {
		this.idoficina_cte = idoficina_cte;
	}

	public void setCampomaniobra(int campomaniobra) {
		this.campomaniobra = campomaniobra;
	}

	public void setImportemancarga(double importemancarga) {
		this.importemancarga = importemancarga;
	}

	public void setImportemandescarga(double importemandescarga) {
		this.importemandescarga = importemandescarga;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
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

	/**
	 * Null gives "", as with the other String getters in these classes.
	 */
	public String getIdoficina_cte() {
		if(this.idoficina_cte==null)
			return "";
		return this.idoficina_cte;
	}

	public int getCampomaniobra() {
		return this.campomaniobra;
	}

	public double getImportemancarga() {
		return this.importemancarga;
	}

	public double getImportemandescarga() {
		return this.importemandescarga;
	}

	public int getEstatus() {
		return this.estatus;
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
