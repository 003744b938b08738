/*
 * Holds one record as a mutable bean implementing GenericModel, with idcuenta and fecha set
 * together by the two-argument constructor. The remaining fields are filled through setters with
 * no validation. Getters return idcuenta and idoficinacliente as "" when null; the Date getters
 * may return null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

public class Valida implements GenericModel {

	private String idcuenta;
	private int idcliente;
	private String idoficinacliente;
	private Date fecha;
	private Date hora;
	private int informe;
	private double saldo;
	private double acumulado;

	public Valida() {}

	/**
	 * Sets the two fields passed in after chaining to the empty constructor; idcliente, informe,
	 * saldo and acumulado stay 0 until set.
	 */
	public Valida(String idcuenta, Date fecha) {
		this();
		this.idcuenta = idcuenta;
		this.fecha = fecha;
	}

	public void setIdcuenta(String idcuenta) {this.idcuenta = idcuenta;}
	public void setIdcliente(int idcliente) {this.idcliente = idcliente;}
	public void setIdoficinacliente(String idoficinacliente) {this.idoficinacliente = idoficinacliente;}
	public void setFecha(Date fecha) {this.fecha = fecha;}
	public void setHora(Date hora) {this.hora = hora;}
	public void setInforme(int informe) {this.informe = informe;}
	public void setSaldo(double saldo) {this.saldo = saldo;}
	public void setAcumulado(double acumulado) {this.acumulado = acumulado;}

	/**
	 * Turns a null idcuenta into an empty string, and idoficinacliente below does the same.
	 */
	public String getIdcuenta() {
		if (this.idcuenta == null)
			return "";
		return this.idcuenta;
	}
	public int getIdcliente() {return this.idcliente;}
	public String getIdoficinacliente() {
		if (this.idoficinacliente == null)
			return "";
		return this.idoficinacliente;
	}
	public Date getFecha() {return this.fecha;}
	public Date getHora() {return this.hora;}
	public int getInforme() {return this.informe;}
	public double getSaldo() {return this.saldo;}
	public double getAcumulado() {return this.acumulado;}
}
