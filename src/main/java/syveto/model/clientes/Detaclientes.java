/*
 * Holds idcliente, idoficina and the two zonificacion Strings, the same shape as Detasucursales
 * without idsucursal. Every String getter maps null to an empty string, so reads never return null
 * even though the setters may store null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Detaclientes implements GenericModel{
	//Campos
	private int idcliente;
	private String idoficina;
	private String coloniazonificacion;
	private String cpzonificacion;
	
	//Constructores
	public Detaclientes() {}
	
	/**
	 * Leaves coloniazonificacion and cpzonificacion null, and their getters then return empty
	 * strings; for example, new Detaclientes(7, "X").getCpzonificacion() yields an empty string.
	 */
	public Detaclientes(int idcliente, String idoficina) {
		this();
		this.idcliente = idcliente;
		this.idoficina = idoficina;
	}
	
	//Setters
	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	public void setColoniazonificacion(String coloniazonificacion) {
		this.coloniazonificacion = coloniazonificacion;
	}
	public void setCpzonificacion(String cpzonificacion) {
		this.cpzonificacion = cpzonificacion;
	}
	
	//Getters
	public int getIdcliente() {
		return idcliente;
	}
	public String getIdoficina() {
		if(idoficina == null)
			return "";
		else
			return idoficina;
	}
	public String getColoniazonificacion() {
		if(coloniazonificacion == null)
			return "";
		else
			return coloniazonificacion;
	}
	public String getCpzonificacion() {
		if(cpzonificacion == null)
			return "";
		else
			return cpzonificacion;
	}
}
