/*
 * Holds one record of sixteen fields: six Strings, five ints, one double and four Dates. Setters
 * store arguments unchanged. Every String getter returns an empty string for a null field, so
 * callers reading text never see null. The int, double and Date getters return the stored value,
 * which is 0, 0.0 or null when unset.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/*Implementación para la tabla estadodecuenta*/

public class Estadodecuenta implements GenericModel {
	private String cla_talon;
	private String cla_talonsust;
	private String cla_talonmaestro;
	private int movimiento;
	private int idestatus;
	/**
	 * A double with no rounding applied here; unset, it reads 0.0, the same as a stored zero.
	 */
	private double saldo;
	private Date fecha_documentacion;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private int idcliente;
	private String idoficinacliente;
	private int idlimite_credito;
	/**
	 * Separate from fecha_documentacion and from the fechamod/horamod pair; each of these Dates is
	 * stored by reference and returned as is.
	 */
	private Date fecha_pago;
	private String no_rel;
	private String referencia;
	
	public Estadodecuenta(){
	}
	
	/**
	 * Presets the three cla_ fields; any of them may be null, and each then reads back as "". For
	 * example, new Estadodecuenta("A", null, null).getCla_talonsust() returns "".
	 */
	public Estadodecuenta(String cla_talon, String cla_talonsust, String cla_talonmaestro){
		this();
		this.cla_talon = cla_talon;
		this.cla_talonsust = cla_talonsust;
		this.cla_talonmaestro = cla_talonmaestro;
	}
	
	//Sets
	public void setCla_talon(String cla_talon){
		this.cla_talon = cla_talon;	
	}
	
	public void setCla_talonsust(String cla_talonsust){
		this.cla_talonsust = cla_talonsust;
	}
	
	public void setCla_talonmaestro(String cla_talonmaestro){
		this.cla_talonmaestro = cla_talonmaestro;
	}
	
	public void setMovimiento(int movimiento){
		this.movimiento = movimiento;
	}
	
	public void setIdestatus(int idestatus){
		this.idestatus = idestatus;
	}
	
	public void setSaldo(double saldo){
		this.saldo = saldo;
	}
	
	public void setFecha_documentacion(Date fecha_documentacion){
		this.fecha_documentacion = fecha_documentacion;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	
	public void setIdcliente(int idcliente){
		this.idcliente = idcliente;
	}
	
	public void setIdoficinacliente(String idoficinacliente){
		this.idoficinacliente = idoficinacliente;
	}
	
	public void setIdlimite_credito(int idlimite_credito){
		this.idlimite_credito = idlimite_credito;
	}
	
	public void setFecha_pago(Date fecha_pago){
		this.fecha_pago = fecha_pago;
	}
	
	public void setNo_rel(String no_rel){
		this.no_rel = no_rel;
	}
	
	public void setReferencia(String referencia){
		this.referencia = referencia;
	}
	
	//Gets
	public String getCla_talon(){
		if(this.cla_talon == null){
			return "";
		}
		return cla_talon;
	}
	
	public String getCla_talonsust(){
		if(this.cla_talonsust == null){
			return "";
		}
		return cla_talonsust;
	}
	
	public String getCla_talonmaestro(){
		if(this.cla_talonmaestro == null){
			return "";
		}
		return cla_talonmaestro;
	}
	
	public int getMovimiento(){
		return movimiento;
	}
	
	public int getIdestatus(){
		return idestatus;
	}
	
	public double getSaldo(){
		return saldo;
	}
	
	public Date getFecha_documentacion(){
		return fecha_documentacion;
	}
	
	public int getIdpersonal(){
		return idpersonal;
	}
	
	public Date getFechamod(){
		return fechamod;
	}
	
	public Date getHoramod(){
		return horamod;
	}
	
	public int getIdcliente(){
		return idcliente;
	}
	
	public String getIdoficinacliente(){
		if(this.idoficinacliente == null){
			return "";
		}
		return idoficinacliente;
	}
	
	public int getIdlimite_credito(){
		return idlimite_credito;
	}
	
	public Date getFecha_pago(){
		return fecha_pago;
	}
	
	public String getNo_rel(){
		if(this.no_rel == null){
			return "";
		}
		return no_rel;
	}
	
	/**
	 * Like the other String getters, a record that never had setReferencia called returns "" here.
	 */
	public String getReferencia(){
		if(this.referencia == null){
			return "";
		}
		return referencia;
	}
}
