/*
 * Holds estatus and observaciones for the pair idcliente and idoficina_cliente, along with
 * idpersonal, fechamod and horamod. Strings fall back to "" when null, and ints read 0 when unset.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Clientes_especiales implements GenericModel{
	private int idcliente;
	private String idoficina_cliente;
	private int estatus;
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	
	public Clientes_especiales(){
	}
	
	/**
	 * The pair is the only data taken at construction: new Clientes_especiales(12, "X") leaves
	 * estatus at 0 and getObservaciones() returning "".
	 */
	public Clientes_especiales(int idcliente,String idoficina_cliente){
		this();		
		this.idcliente =idcliente;
		this.idoficina_cliente =idoficina_cliente;
	}
	
	public void setIdcliente(int idcliente){
			this.idcliente=idcliente;
	}
	public void setIdoficina_cliente(String idoficina_cliente){
			this.idoficina_cliente=idoficina_cliente;
	}
	public void setEstatus(int estatus){
			this.estatus=estatus;
	}
	public void setObservaciones(String observaciones){
			this.observaciones=observaciones;
	}
	public void setIdpersonal(int idpersonal){
			this.idpersonal=idpersonal;
	}
	public void setFechamod(Date fechamod){
			this.fechamod=fechamod;
	}
	public void setHoramod(Date horamod){
			this.horamod=horamod;
	}
	
	/**
	 * idcliente is an int here, so unlike in Cli_cta an unset value reads as 0, not "".
	 */
	public int getIdcliente() {
		return idcliente;
	}
	public String getIdoficina_cliente() {
		return (idoficina_cliente==null)?"":idoficina_cliente;
	}
	public int getEstatus() {
		return estatus;
	}
	public String getObservaciones() {
		return (observaciones==null)?"":observaciones;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}	
	
		
	}
