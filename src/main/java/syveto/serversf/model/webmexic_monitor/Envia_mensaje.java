/*
 * Holds one record of seven fields with matching setters and getters, implementing GenericModel.
 * The two String getters return "" for null, but the two Date getters return null when unset.
 */
package syveto.serversf.model.webmexic_monitor;

import syveto.core.GenericModel;

import java.util.Date;

public class Envia_mensaje implements GenericModel {

private long id_envia_mensaje;
private String no_economico;
private int tipo;
/**
 * The Date is stored by reference, not copied. Changing the Date passed to setFecha, or the one
 * returned by getFecha, also changes this record.
 */
private Date fecha;
private int estatus;
private String zona;
private Date fechaenvio;

	public Envia_mensaje() {
		super();
	}

	public Envia_mensaje(long id_envia_mensaje) {
		this();
		this.id_envia_mensaje = id_envia_mensaje;
	}

	public void setId_envia_mensaje(long id_envia_mensaje) {
		this.id_envia_mensaje = id_envia_mensaje;
	}
	public void setNo_economico(String no_economico) {
		this.no_economico = no_economico;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setZona(String zona) {
		this.zona = zona;
	}
	public void setFechaenvio(Date fechaenvio) {
		this.fechaenvio = fechaenvio;
	}

	public long getId_envia_mensaje() {
		return this.id_envia_mensaje;
	}
	public String getNo_economico() {
		if (this.no_economico==null) {return ""; }
		return this.no_economico;
	}
	public int getTipo() {
		return this.tipo;
	}
	public Date getFecha() {
		return this.fecha;
	}
	public int getEstatus() {
		return this.estatus;
	}
	public String getZona() {
		if (this.zona==null) {return ""; }
		return this.zona;
	}
	/**
	 * Unlike the String getters, this returns null if fechaenvio was never set.
	 */
	public Date getFechaenvio() {
		return this.fechaenvio;
	}


}
