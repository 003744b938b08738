/*
 * Mutable record linking its own key to two other integer keys, with a double value, two
 * modification Date values and an active-status int. Setters assign as given and getters return
 * the stored field, with no checks and no null substitution, so both Dates read null until set.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Negociaciones_clientes_conceptos implements GenericModel {

	private int id_negociacion_cliente_concepto;
	private int id_negociacion_cliente;
	private int id_catalogo_concepto;
	/**
	 * A single double per record; the class places no limit on its sign or size.
	 */
	private double valor;
	private Date fecha_mod;
	private Date hora_mod;
	private int estatus_activo;

	public Negociaciones_clientes_conceptos(){}
	/**
	 * Chains to the empty constructor and sets only the record's own key; valor starts at 0.0.
	 */
	public Negociaciones_clientes_conceptos(int id_negociacion_cliente_concepto){
	this();
	this.id_negociacion_cliente_concepto=id_negociacion_cliente_concepto;
	}

	public void setId_negociacion_cliente_concepto(int pid_negociacion_cliente_concepto){
		this.id_negociacion_cliente_concepto=pid_negociacion_cliente_concepto;
	}
	public void setId_negociacion_cliente(int pid_negociacion_cliente){
		this.id_negociacion_cliente=pid_negociacion_cliente;
	}
	public void setId_catalogo_concepto(int pid_catalogo_concepto){
		this.id_catalogo_concepto=pid_catalogo_concepto;
	}
	public void setValor(double pvalor){
		this.valor=pvalor;
	}
	public void setFecha_mod(Date pfecha_mod){
		this.fecha_mod=pfecha_mod;
	}
	public void setHora_mod(Date phora_mod){
		this.hora_mod=phora_mod;
	}
	public void setEstatus_activo(int pestatus_activo){
		this.estatus_activo=pestatus_activo;
	}
	public int getId_negociacion_cliente_concepto(){
		return id_negociacion_cliente_concepto;
	}
	public int getId_negociacion_cliente(){
		return id_negociacion_cliente;
	}
	public int getId_catalogo_concepto(){
		return id_catalogo_concepto;
	}
	public double getValor(){
		return valor;
	}
	public Date getFecha_mod(){
		return fecha_mod;
	}
	public Date getHora_mod(){
		return hora_mod;
	}
	public int getEstatus_activo(){
		return estatus_activo;
	}

}
