/*
 * Plain GenericModel with the same key and estatus fields as Clientesconvenio_tyc, plus
 * idpersonalmod and separate fecha and hora Date fields. The five-argument constructor fills the
 * keys and idpersonalmod. estatus stays 0, and fecha and hora stay null, until their setters run.
 * Only the office-id getter maps null to an empty string; the other getters return fields as
 * stored.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Clientesconveniotemp_tyc implements GenericModel {
	private int idconvenio;
	private int versionconv;
	private int idcliente;
	private String idoficinacliente;
	private int estatus;
	private int idpersonalmod;
	private java.util.Date fecha;
	private java.util.Date hora;
	
	public Clientesconveniotemp_tyc() {}
	
	/**
	 * idpersonalmod is the only non-key value this constructor accepts, so estatus, fecha and hora
	 * must be set separately when they are needed.
	 */
	public Clientesconveniotemp_tyc(int idconvenio, int versionconv, int idcliente, String idoficinacliente, int idpersonalmod) {
		this();
		this.idconvenio = idconvenio;
		this.versionconv = versionconv;
		this.idcliente = idcliente;
		this.idoficinacliente = idoficinacliente;
		this.idpersonalmod = idpersonalmod;
	}
	
	public void setIdconvenio(int idconvenio) {
		this.idconvenio = idconvenio;
	}
	public void setVersionconv(int versionconv) {
		this.versionconv = versionconv;
	}
	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}
	public void setIdoficinacliente(String idoficinacliente) {
		this.idoficinacliente = idoficinacliente;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}
	/**
	 * Stores the passed Date reference without copying it, and setHora does the same.
	 */
	public void setFecha(java.util.Date fecha) {
		this.fecha = fecha;
	}
	public void setHora(java.util.Date hora) {
		this.hora = hora;
	}
	public int getIdconvenio() {
		return idconvenio;
	}
	public int getVersionconv() {
		return versionconv;
	}
	public int getIdcliente() {
		return idcliente;
	}
	public String getIdoficinacliente() {
		return (idoficinacliente==null) ? "" : idoficinacliente;
	}
	public int getEstatus() {
		return estatus;
	}
	public int getIdpersonalmod() {
		return idpersonalmod;
	}
	public java.util.Date getFecha() {
		return fecha;
	}
	public java.util.Date getHora() {
		return hora;
	}
}
