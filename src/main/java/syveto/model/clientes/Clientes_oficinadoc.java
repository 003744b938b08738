/*
 * Plain GenericModel holding idcliente, idoficina and idoficinadoc. The two-argument constructor
 * fills the first two, and idoficinadoc is filled only through its setter.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Clientes_oficinadoc implements GenericModel {
	private int idcliente;
	private String idoficina;
	private String idoficinadoc;
	
	public Clientes_oficinadoc(){}
	
	public Clientes_oficinadoc(int idcliente, String idoficina) {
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
	public void setIdoficinadoc(String idoficinadoc) {
		this.idoficinadoc = idoficinadoc;
	}
	public int getIdcliente() {
		return idcliente;
	}
	/**
	 * Returns an empty string when unset, so callers can concatenate or compare without a null
	 * check.
	 */
	public String getIdoficina() {
		return (idoficina==null) ? "" : idoficina;
	}
	public String getIdoficinadoc() {
		return (idoficinadoc==null) ? "" : idoficinadoc;
	}
	
	
	
}
