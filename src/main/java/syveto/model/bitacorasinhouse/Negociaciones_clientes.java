/*
 * Mutable record joining two integer keys with five double amounts, two modification Date values,
 * a modifier key and an active-status int. Each field has a plain setter and getter. Nothing is
 * checked, rounded or derived from other fields, so the doubles come back exactly as stored and
 * unset numbers read as 0 or 0.0. No getter substitutes a default for null, so both Date getters
 * return null until set.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Negociaciones_clientes implements GenericModel {

	private int id_negociacion_cliente;
	private int id_negociacion;
	private int id_cliente_inhouse;
	/**
	 * Amounts are doubles, so a decimal such as 0.1 is kept in binary floating point; any rounding
	 * for display or sums is left to callers.
	 */
	private double fletefijo;
	private double adicional_kms;
	private double variable_kms;
	private double kms_garantizados;
	private double monto_casetas;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;
	private int estatus_activo;

	public Negociaciones_clientes(){}
	/**
	 * Sets only the key after chaining to the empty constructor; all five amounts start at 0.0.
	 */
	public Negociaciones_clientes(int id_negociacion_cliente){
	this();
	this.id_negociacion_cliente=id_negociacion_cliente;
	}

	public void setId_negociacion_cliente(int pid_negociacion_cliente){
		this.id_negociacion_cliente=pid_negociacion_cliente;
	}
	public void setId_negociacion(int pid_negociacion){
		this.id_negociacion=pid_negociacion;
	}
	public void setId_cliente_inhouse(int pid_cliente_inhouse){
		this.id_cliente_inhouse=pid_cliente_inhouse;
	}
	public void setFletefijo(double pfletefijo){
		this.fletefijo=pfletefijo;
	}
	public void setAdicional_kms(double padicional_kms){
		this.adicional_kms=padicional_kms;
	}
	public void setVariable_kms(double pvariable_kms){
		this.variable_kms=pvariable_kms;
	}
	public void setKms_garantizados(double pkms_garantizados){
		this.kms_garantizados=pkms_garantizados;
	}
	public void setMonto_casetas(double pmonto_casetas){
		this.monto_casetas=pmonto_casetas;
	}
	public void setFecha_mod(Date pfecha_mod){
		this.fecha_mod=pfecha_mod;
	}
	public void setHora_mod(Date phora_mod){
		this.hora_mod=phora_mod;
	}
	public void setId_personal_mod(int pid_personal_mod){
		this.id_personal_mod=pid_personal_mod;
	}
	public void setEstatus_activo(int pestatus_activo){
		this.estatus_activo=pestatus_activo;
	}
	public int getId_negociacion_cliente(){
		return id_negociacion_cliente;
	}
	public int getId_negociacion(){
		return id_negociacion;
	}
	public int getId_cliente_inhouse(){
		return id_cliente_inhouse;
	}
	public double getFletefijo(){
		return fletefijo;
	}
	public double getAdicional_kms(){
		return adicional_kms;
	}
	public double getVariable_kms(){
		return variable_kms;
	}
	public double getKms_garantizados(){
		return kms_garantizados;
	}
	public double getMonto_casetas(){
		return monto_casetas;
	}
	public Date getFecha_mod(){
		return fecha_mod;
	}
	public Date getHora_mod(){
		return hora_mod;
	}
	public int getId_personal_mod(){
		return id_personal_mod;
	}
	public int getEstatus_activo(){
		return estatus_activo;
	}

}
