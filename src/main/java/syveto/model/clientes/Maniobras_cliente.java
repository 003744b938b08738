/*
 * Mutable holder for a client's maniobra settings: idcliente and idoficina_cte, campomaniobra, the
 * two amounts importemancarga and importemandescarga, estatus, idpersonal and a modification date
 * and time. Values pass through unchanged, and only getIdoficina_cte replaces null, with "".
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Maniobras_cliente implements GenericModel{

	private int idcliente;
	private String idoficina_cte;
	private int campomaniobra;
	/**
	 * The amounts are doubles kept exactly as set, with no sign or range check, so a negative
	 * value is stored as it is.
	 */
	private double importemancarga;
	private double importemandescarga;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Maniobras_cliente() {}

	/**
	 * Takes idcliente and idoficina_cte together, while the amounts read 0.0 and campomaniobra,
	 * estatus and idpersonal read 0 until their setters run.
	 */
	public Maniobras_cliente(int idcliente, String idoficina_cte) {
		this();
		this.idcliente = idcliente;
		this.idoficina_cte = idoficina_cte;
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

	/**
	 * Returns the stored reference, or null when it was never set.
	 */
	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

}
