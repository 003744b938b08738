/*
 * Holds one record's values in four fields, set and read through paired accessors. The second
 * constructor presets the two identifying fields and leaves the two amounts at 0.0 until their
 * setters run.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

/***********************************************
 * @Class Congelado_saldos_promesapago
 * @see Model Entity
 **********************************************/
public class Congelado_saldos_promesapago implements GenericModel {
	private long idpromesa_pago;
	private int mes;
	private double saldo;
	private double total;	
	
	public Congelado_saldos_promesapago(){		
	}
	
	/**
	 * Runs the empty constructor first, then stores both keys; saldo and total stay 0.0, which
	 * cannot be told apart from a stored zero.
	 */
	public Congelado_saldos_promesapago(long idpromesa_pago, int mes){
		this();
		this.idpromesa_pago = idpromesa_pago;
		this.mes = mes;
	}	
	
	public void setIdpromesa_pago(long idpromesa_pago){
		this.idpromesa_pago = idpromesa_pago;
	}
	
	public void setMes(int mes){
		this.mes = mes;
	}
	
	public void setSaldo(double saldo){
		this.saldo = saldo;
	}
	
	public void setTotal(double total){
		this.total = total;
	}
	
	public long getIdpromesa_pago(){
		return idpromesa_pago;
	}
	
	public int getMes(){
		return mes;
	}
	
	public double getSaldo(){
		return saldo;
	}
	
	public double getTotal(){
		return total;
	}	
}
