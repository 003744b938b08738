/*
 * Holds idsucursal and idcliente as ints plus three Strings: idoficina and the two zonificacion
 * values. This matches Detaclientes with idsucursal added. The three String getters replace null
 * with an empty string, while the int getters return 0 for any field never set.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Detasucursales implements GenericModel{
	//Campos
	private int idsucursal;
	private int idcliente;
	private String idoficina;
	private String coloniazonificacion;
	private String cpzonificacion;
	
	//Constructores
	public Detasucursales() {}
	
	/**
	 * Chains to this() and sets the three values it takes. coloniazonificacion and cpzonificacion
	 * stay null internally but read as empty strings.
	 */
	public Detasucursales(int idsucursal, int idcliente, String idoficina) {
		this();
		this.idsucursal = idsucursal;
		this.idcliente = idcliente;
		this.idoficina = idoficina;
	}	
	
	//Setters
	public void setIdsucursal(int idsucursal) {
		this.idsucursal = idsucursal;
	}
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
	public int getIdsucursal() {
		return idsucursal;
	}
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
