/*
 * Plain GenericModel linking a client (idcliente, idoficinacliente) to an idconvenio at a given
 * versionconv, with an int estatus. The four-argument constructor sets those key fields, and
 * estatus stays 0 until setEstatus is called.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Clientesconvenio_tyc implements GenericModel {
	private int idconvenio;
	private int versionconv;
	private int idcliente;
	private String idoficinacliente;
	private int estatus;
	
	public Clientesconvenio_tyc(){}
	
	/**
	 * Runs the empty constructor first. estatus is not a parameter, so it stays 0 here.
	 */
	public Clientesconvenio_tyc(int idconvenio, int versionconv, int idcliente, String idoficinacliente){
		this();
		this.idconvenio = idconvenio;
		this.versionconv = versionconv;
		this.idcliente = idcliente;
		this.idoficinacliente = idoficinacliente;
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
		// Maps a null office id to an empty string, while the int getters return 0 when unset.
		return (idoficinacliente==null) ? "" : idoficinacliente;
	}
	public int getEstatus() {
		return estatus;
	}
}
