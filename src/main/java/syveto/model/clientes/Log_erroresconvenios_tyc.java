/*
 * Mutable holder for one error entry whose constructor takes idoficina, indice and tipoerror. It
 * also holds instruccion, an error text, the current date and time, and an estatus kept as a
 * String. Each getter returns its field as stored, except the five String getters, which give ""
 * for null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Log_erroresconvenios_tyc implements GenericModel{

	private String idoficina;
	/**
	 * indice is a long, so it holds values past the int range, up to 9223372036854775807.
	 */
	private long indice;
	private String tipoerror;
	private String instruccion;
	private String error;
	private Date fecha_actual;
	private Date hora_actual;
	private String estatus;

	public Log_erroresconvenios_tyc() {}

	/**
	 * Sets the three given values, while instruccion, error, the two Dates and estatus stay null
	 * until they are set.
	 */
	public Log_erroresconvenios_tyc(String idoficina, long indice, String tipoerror) {
		this();
		this.idoficina = idoficina;
		this.indice = indice;
		this.tipoerror = tipoerror;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setIndice(long indice) {
		this.indice = indice;
	}

	public void setTipoerror(String tipoerror) {
		this.tipoerror = tipoerror;
	}

	public void setInstruccion(String instruccion) {
		this.instruccion = instruccion;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setFecha_actual(Date fecha_actual) {
		this.fecha_actual = fecha_actual;
	}

	public void setHora_actual(Date hora_actual) {
		this.hora_actual = hora_actual;
	}

	public void setEstatus(String estatus) {
		this.estatus = estatus;
	}

	public String getIdoficina() {
		if(this.idoficina==null)
			return "";
		return this.idoficina;
	}

	public long getIndice() {
		return this.indice;
	}

	public String getTipoerror() {
		if(this.tipoerror==null)
			return "";
		return this.tipoerror;
	}

	public String getInstruccion() {
		if(this.instruccion==null)
			return "";
		return this.instruccion;
	}

	public String getError() {
		if(this.error==null)
			return "";
		return this.error;
	}

	public Date getFecha_actual() {
		return this.fecha_actual;
	}

	public Date getHora_actual() {
		return this.hora_actual;
	}

	/**
	 * estatus here is text rather than an int as in the other log types, so an unset value reads
	 * "" instead of 0.
	 */
	public String getEstatus() {
		if(this.estatus==null)
			return "";
		return this.estatus;
	}

}
