/*
 * Mutable holder for one log entry with a long indice, sending, destination and resending office
 * ids, a date and a time, an instruccion text, identificador, an int estatus and
 * idtipoinstruccion. Setters store values unchanged and getters return them, with the five String
 * getters turning null into "".
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Logconvenios_tyc implements GenericModel{

	private long indice;
	private String oficinaenvia;
	private Date fecha;
	private Date hora;
	private String instruccion;
	private String oficinadestino;
	private String identificador;
	private String oficinareenvia;
	private int estatus;
	private int idtipoinstruccion;

	public Logconvenios_tyc() {}

	/**
	 * Sets only indice and leaves every other field at its default, so getEstatus() and
	 * getIdtipoinstruccion() return 0 and getFecha() returns null.
	 */
	public Logconvenios_tyc(long indice) {
		this();
		this.indice = indice;
	}

	public void setIndice(long indice) {
		this.indice = indice;
	}

	public void setOficinaenvia(String oficinaenvia) {
		this.oficinaenvia = oficinaenvia;
	}

	/**
	 * fecha and hora are separate Date fields set independently; nothing here combines them or
	 * checks one against the other.
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setInstruccion(String instruccion) {
		this.instruccion = instruccion;
	}

	public void setOficinadestino(String oficinadestino) {
		this.oficinadestino = oficinadestino;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public void setOficinareenvia(String oficinareenvia) {
		this.oficinareenvia = oficinareenvia;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdtipoinstruccion(int idtipoinstruccion) {
		this.idtipoinstruccion = idtipoinstruccion;
	}

	public long getIndice() {
		return this.indice;
	}

	/**
	 * Answers "" for null, so an office that was never set cannot be told apart from one set to an
	 * empty string.
	 */
	public String getOficinaenvia() {
		if(this.oficinaenvia==null)
			return "";
		return this.oficinaenvia;
	}

	public Date getFecha() {
		return this.fecha;
	}

	public Date getHora() {
		return this.hora;
	}

	public String getInstruccion() {
		if(this.instruccion==null)
			return "";
		return this.instruccion;
	}

	public String getOficinadestino() {
		if(this.oficinadestino==null)
			return "";
		return this.oficinadestino;
	}

	public String getIdentificador() {
		if(this.identificador==null)
			return "";
		return this.identificador;
	}

	public String getOficinareenvia() {
		if(this.oficinareenvia==null)
			return "";
		return this.oficinareenvia;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public int getIdtipoinstruccion() {
		return this.idtipoinstruccion;
	}

}
