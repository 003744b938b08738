/*
 * Links idcliente and idoficina_cliente to an idcuenta, with an extra int nocliente. The three
 * String fields read back as "" when null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

@SuppressWarnings("serial")
public class Cli_cta implements GenericModel{
	/**
	 * idcliente is a String here, whereas Abono and Clientes_especiales hold it as an int.
	 */
	private String idcliente;
	private String idoficina_cliente;
	private int nocliente;
	private String idcuenta;

	
	public Cli_cta(){
	}
	
	/**
	 * nocliente is not a parameter and stays 0.
	 */
	public Cli_cta(String idcliente, String idoficina_cliente, String idcuenta){
		this();		
		this.idcliente =idcliente;
		this.idoficina_cliente =idoficina_cliente;
		this.idcuenta =idcuenta;
	}
	
	public void setIdcliente(String idcliente){
			this.idcliente=idcliente;
	}
	public void setIdoficina_cliente(String idoficina_cliente){
			this.idoficina_cliente=idoficina_cliente;
	}
	public void setNocliente(int nocliente){
			this.nocliente=nocliente;
	}
	public void setIdcuenta(String idcuenta){
			this.idcuenta=idcuenta;
	}
	
	public String getIdcliente() {
		return (idcliente==null)?"":idcliente;
	}
	public String getIdoficina_cliente() {
		return (idoficina_cliente==null)?"":idoficina_cliente;
	}
	public int getNocliente() {
		return nocliente;
	}
	public String getIdcuenta() {
		return (idcuenta==null)?"":idcuenta;
	}	
	
		
	}
