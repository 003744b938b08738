/*
 * Mutable GenericModel bean keyed by a long idhorario, the one value the one-argument constructor
 * sets. The rest, ints, a String and Date values, are filled by setters.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Horariospersonalbonos implements GenericModel {
	
	/**
	 * idhorario is a long while every other id here is an int, so copying it into an int drops the
	 * high-order bits of values above Integer.MAX_VALUE.
	 */
	private long idhorario;
	private int idpersonal;
	private String idoficina;
	/**
	 * Each day is held as an int separate from its Date time. Nothing here checks that salida
	 * comes after entrada or that the day values fall in any range.
	 */
	private int dia_entrada;
	private Date hora_entrada;
	private int dia_salida;
	private Date hora_salida;
	private int idpersonal_alta;
	private Date fechamod;
	private Date horamod;

	public Horariospersonalbonos() {
	}

	public Horariospersonalbonos(long idhorario) {
		this();
		this.idhorario = idhorario;
	}

	//setters...................
	public void setIdhorario(long idhorario) {
		this.idhorario = idhorario;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setDia_entrada(int dia_entrada) {
		this.dia_entrada = dia_entrada;
	}

	public void setHora_entrada(Date hora_entrada) {
		this.hora_entrada = hora_entrada;
	}

	public void setDia_salida(int dia_salida) {
		this.dia_salida = dia_salida;
	}

	public void setHora_salida(Date hora_salida) {
		this.hora_salida = hora_salida;
	}

	public void setIdpersonal_alta(int idpersonal_alta) {
		this.idpersonal_alta = idpersonal_alta;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	//getters...................
	public long getIdhorario() {
		return this.idhorario;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	/**
	 * A null idoficina comes back as "", whereas the Date getters return null when unset.
	 */
	public String getIdoficina() {
		if (this.idoficina == null) {
			return "";
		}
		return this.idoficina;
	}

	public int getDia_entrada() {
		return this.dia_entrada;
	}

	public Date getHora_entrada() {
		return this.hora_entrada;
	}

	public int getDia_salida() {
		return this.dia_salida;
	}

	public Date getHora_salida() {
		return this.hora_salida;
	}

	public int getIdpersonal_alta() {
		return this.idpersonal_alta;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

}
