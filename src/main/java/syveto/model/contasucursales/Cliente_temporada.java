/*
 * Holds one Cliente_temporada: the idlimite_credito, idcliente and idoficinacliente it belongs to,
 * an idestatus, a double limite_temporada, and a period from dia_inicial/mes_inicial to
 * dia_final/mes_final. Creation is kept separately in idpersonalalta and fecha_alta, and the
 * latest change in idpersonalmod, fechamod and horamod. Every field is set and read directly. Only
 * idoficinacliente gets the null-to-"" fallback.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Cliente_temporada implements GenericModel{
	private int idcliente_temporada;
	private int idlimite_credito;
	private int idcliente;
	private String idoficinacliente;	
	private int idestatus;
	private double limite_temporada;
	/**
	 * Day and month are separate ints with no range or calendar check, and no year is stored. So
	 * setMes_final(13), or dia_inicial 31 with mes_inicial 2, is kept exactly as given.
	 */
	private int dia_inicial;
	private int mes_inicial;
	private int dia_final;
	private int mes_final;
	private int idpersonalalta;
	private Date fecha_alta;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;

	
	public Cliente_temporada(){
	}
	
	/**
	 * Only the id is set, so limite_temporada starts at 0.0 and all four day and month fields
	 * start at 0, which is not a valid day or month.
	 */
	public Cliente_temporada(int idcliente_temporada){
		this();		
		this.idcliente_temporada =idcliente_temporada;
	}
	
	public void setIdcliente_temporada(int idcliente_temporada){
			this.idcliente_temporada=idcliente_temporada;
	}
	public void setIdlimite_credito(int idlimite_credito){
			this.idlimite_credito=idlimite_credito;
	}
	public void setIdcliente(int idcliente){
			this.idcliente=idcliente;
	}
	public void setIdoficinacliente(String idoficinacliente){
			this.idoficinacliente=idoficinacliente;
	}
	public void setIdestatus(int idestatus){
			this.idestatus=idestatus;
	}
	public void setLimite_temporada(double limite_temporada){
			this.limite_temporada=limite_temporada;
	}
	public void setDia_inicial(int dia_inicial){
			this.dia_inicial=dia_inicial;
	}
	public void setMes_inicial(int mes_inicial){
			this.mes_inicial=mes_inicial;
	}
	public void setDia_final(int dia_final){
			this.dia_final=dia_final;
	}
	public void setMes_final(int mes_final){
			this.mes_final=mes_final;
	}
	public void setIdpersonalalta(int idpersonalalta){
			this.idpersonalalta=idpersonalalta;
	}
	public void setFecha_alta(Date fecha_alta){
			this.fecha_alta=fecha_alta;
	}
	public void setIdpersonalmod(int idpersonalmod){
			this.idpersonalmod=idpersonalmod;
	}
	public void setFechamod(Date fechamod){
			this.fechamod=fechamod;
	}
	public void setHoramod(Date horamod){
			this.horamod=horamod;
	}
	
	public int getIdcliente_temporada() {
		return idcliente_temporada;
	}
	public int getIdlimite_credito() {
		return idlimite_credito;
	}
	public int getIdcliente() {
		return idcliente;
	}
	public String getIdoficinacliente() {
		return (idoficinacliente==null)?"":idoficinacliente;
	}
	public int getIdestatus() {
		return idestatus;
	}
	/**
	 * Returned as stored; nothing here checks its sign or compares it with any other limit.
	 */
	public double getLimite_temporada() {
		return limite_temporada;
	}
	public int getDia_inicial() {
		return dia_inicial;
	}
	public int getMes_inicial() {
		return mes_inicial;
	}
	public int getDia_final() {
		return dia_final;
	}
	public int getMes_final() {
		return mes_final;
	}
	public int getIdpersonalalta() {
		return idpersonalalta;
	}
	public Date getFecha_alta() {
		return fecha_alta;
	}
	public int getIdpersonalmod() {
		return idpersonalmod;
	}
	public Date getFechamod() {
		return fechamod;
	}
	public Date getHoramod() {
		return horamod;
	}	
	
		
	}
