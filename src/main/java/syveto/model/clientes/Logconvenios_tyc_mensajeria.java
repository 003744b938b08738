/*
 * Holds the same ten fields with the same getter rules as Logconvenios_tyc: a long indice, office
 * ids, date, time, instruccion, identificador, estatus and idtipoinstruccion, each with a plain
 * setter and getter. The two classes share no code in this document. A change to one is therefore
 * not reflected in the other, and moving a record between them means copying each field.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Logconvenios_tyc_mensajeria implements GenericModel{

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

	public Logconvenios_tyc_mensajeria() {}

	/**
	 * Sets only indice after the empty constructor, so the ints stay 0 and the Strings and Dates
	 * stay null.
	 */
	public Logconvenios_tyc_mensajeria(long indice) {
		this();
		this.indice = indice;
	}

	public void setIndice(long indice) {
		this.indice = indice;
	}

	public void setOficinaenvia(String oficinaenvia) {
		this.oficinaenvia = oficinaenvia;
	}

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

	public String getOficinaenvia() {
		if(this.oficinaenvia==null)
			return "";
		return this.oficinaenvia;
	}

	/**
	 * Returns the stored Date object itself rather than a copy, so a caller that mutates it alters
	 * this record.
	 */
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

	/**
	 * Null reads as "", which lets string handling skip null checks.
	 */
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
