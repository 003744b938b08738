/*
 * Holds the unit details recorded for one no-delivery entry, keyed by idnoentrega_talones: unit
 * id, unit type id, noeconomico and a date and time. Callers fill and read it field by field;
 * getNoeconomico returns "" in place of null.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Noentrega_seguridad implements GenericModel {
	
	/**
	 * Same id name as in Noentrega_talones, but stored as a bare int; nothing here links the two
	 * objects.
	 */
	private int idnoentrega_talones;
	private int idunidad;
	private int idtipounidad;
	private String noeconomico;
	/**
	 * Date and time are separate Date fields that nothing here combines.
	 */
	private Date fecha;
	private Date hora;
	
	public Noentrega_seguridad() {
		super();		
	}
	
	public Noentrega_seguridad(int idnoentrega_talones) {
		this();
		this.idnoentrega_talones = idnoentrega_talones;
	}
	
	public void setIdnoentrega_talones(int idnoentrega_talones) {
		this.idnoentrega_talones = idnoentrega_talones;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public int getIdnoentrega_talones() {
		return idnoentrega_talones;
	}

	public int getIdunidad() {
		return idunidad;
	}

	public int getIdtipounidad() {
		return idtipounidad;
	}

	public String getNoeconomico() {
		if (this.noeconomico==null)
			return "";
		return noeconomico;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}
	
	
}
