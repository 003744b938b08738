/*
 * Plain GenericModel keyed by idcliente and idoficina, carrying an int estatus, an idpersonal and
 * a fechamod/horamod Date pair. The two-argument constructor sets only the key, and the other
 * fields keep their Java defaults (0 or null) until set.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Clientestraslado implements GenericModel {
	private int idcliente;
	private String idoficina;
	private int estatus;
	private int idpersonal;
	private java.util.Date fechamod;
	private java.util.Date horamod;
	
	public Clientestraslado(){}
	
	public Clientestraslado(int idcliente, String idoficina) {
		this();
		this.idcliente = idcliente;
		this.idoficina = idoficina;
	}
	
	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setFechamod(java.util.Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(java.util.Date horamod) {
		this.horamod = horamod;
	}
	public int getIdcliente() {
		return idcliente;
	}
	public String getIdoficina() {
		// Returns an empty string for a null office id, whereas the Date getters below return null
		// when unset.
		return (idoficina==null) ? "" : idoficina;
	}
	public int getEstatus() {
		return estatus;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public java.util.Date getFechamod() {
		return fechamod;
	}
	public java.util.Date getHoramod() {
		return horamod;
	}
}
