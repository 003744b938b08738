/*
 * Holds one record tying a no_guia, a unidad and a talon to sync flags, an estatus, a date and
 * time and a crc number. Unlike the other records it has no int id; its three-String constructor
 * fills those three keys, and the getters for them return "" in place of null.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Remo implements GenericModel {
	
	private String no_guia;
	private String unidad;
	private String talon;
	/**
	 * Plain int flags with no range check; 0 when unset.
	 */
	private int sincronizado;
	private int quehacer;
	private int estatus;
	private Date fecha;
	private Date hora;
	/**
	 * Held as a long; nothing here computes or checks it, the setter only stores it.
	 */
	private long crc;
	
	
	public Remo() {
		super();
	}

	/**
	 * Runs the no-argument constructor first; the int fields stay 0, the Dates null and crc 0.
	 */
	public Remo(String no_guia, String unidad, String talon) {
		this();
		this.no_guia = no_guia;
		this.unidad = unidad;
		this.talon = talon;
	}

	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}

	public void setUnidad(String unidad) {
		this.unidad = unidad;
	}

	public void setTalon(String talon) {
		this.talon = talon;
	}

	public void setSincronizado(int sincronizado) {
		this.sincronizado = sincronizado;
	}

	public void setQuehacer(int quehacer) {
		this.quehacer = quehacer;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setCrc(long crc) {
		this.crc = crc;
	}

	public String getNo_guia() {
		if (this.no_guia==null)
			return "";
		return no_guia;
	}

	public String getUnidad() {
		if (this.unidad==null)
			return "";
		return unidad;
	}

	public String getTalon() {
		if (this.talon==null)
			return "";
		return talon;
	}

	public int getSincronizado() {
		return sincronizado;
	}

	public int getQuehacer() {
		return quehacer;
	}

	public int getEstatus() {
		return estatus;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}

	public long getCrc() {
		return crc;
	};

	

}
