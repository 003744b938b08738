/*
 * Carries one record keyed by idtemporada as a mutable bean implementing GenericModel. The
 * one-argument constructor sets that key after delegating to the empty constructor. Every other
 * field is filled through its own setter with no checks, so nothing here relates cantidad_minima
 * to cantidad_maxima. String getters return "" in place of null; the numeric and Date getters
 * return the stored values unchanged.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

public class Temporadas_declientes implements GenericModel {

	private int idtemporada;
	private int idcliente;
	private String idoficinacliente;
	private String temporada_alta;
	private String temporada_baja;
	private double cantidad_maxima;
	private double cantidad_minima;
	private int estatus;
	/**
	 * The date and the time of the change are kept as two separate Date fields. Neither is set
	 * automatically, so both stay null until setFechamod and setHoramod are called.
	 */
	private Date fechamod;
	private Date horamod;
	private int idpersonal;

	public Temporadas_declientes() {}

	/**
	 * Only idtemporada is assigned. Other ints and doubles stay 0, Strings stay null (and read
	 * back as ""), and Dates stay null.
	 */
	public Temporadas_declientes(int idtemporada) {
		this();
		this.idtemporada = idtemporada;
	}

	public void setIdtemporada(int idtemporada) {this.idtemporada = idtemporada;}
	public void setIdcliente(int idcliente) {this.idcliente = idcliente;}
	public void setIdoficinacliente(String idoficinacliente) {this.idoficinacliente = idoficinacliente;}
	public void setTemporada_alta(String temporada_alta) {this.temporada_alta = temporada_alta;}
	public void setTemporada_baja(String temporada_baja) {this.temporada_baja = temporada_baja;}
	public void setCantidad_maxima(double cantidad_maxima) {this.cantidad_maxima = cantidad_maxima;}
	public void setCantidad_minima(double cantidad_minima) {this.cantidad_minima = cantidad_minima;}
	public void setEstatus(int estatus) {this.estatus = estatus;}
	public void setFechamod(Date fechamod) {this.fechamod = fechamod;}
	public void setHoramod(Date horamod) {this.horamod = horamod;}
	public void setIdpersonal(int idpersonal) {this.idpersonal = idpersonal;}

	public int getIdtemporada() {return this.idtemporada;}
	public int getIdcliente() {return this.idcliente;}
	public String getIdoficinacliente() {
		if (this.idoficinacliente == null)
			return "";
		return this.idoficinacliente;
	}
	/**
	 * A null temporada_alta comes back as an empty string. temporada_baja and idoficinacliente
	 * follow the same rule, so callers never receive null from these three.
	 */
	public String getTemporada_alta() {
		if (this.temporada_alta == null)
			return "";
		return this.temporada_alta;
	}
	public String getTemporada_baja() {
		if (this.temporada_baja == null)
			return "";
		return this.temporada_baja;
	}
	public double getCantidad_maxima() {return this.cantidad_maxima;}
	public double getCantidad_minima() {return this.cantidad_minima;}
	public int getEstatus() {return this.estatus;}
	public Date getFechamod() {return this.fechamod;}
	public Date getHoramod() {return this.horamod;}
	public int getIdpersonal() {return this.idpersonal;}
}
