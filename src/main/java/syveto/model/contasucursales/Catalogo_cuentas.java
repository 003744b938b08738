/*
 * Holds one Catalogo_cuentas entry, whose constructor fills the pair idcuenta and idoficina.
 * tipocuenta and nombrecuenta are free Strings. nivel, separador and estatus are ints with no
 * range checks, so any int is accepted. All four String getters return "" for null, and the Date
 * getters return the stored reference or null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Catalogo_cuentas implements GenericModel{
	private String idcuenta;
	private String idoficina;
	private String tipocuenta;
	private int nivel;	
	private int separador;
	private String nombrecuenta;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	
	public Catalogo_cuentas(){
	}
	
	/**
	 * new Catalogo_cuentas("A", "B") leaves nivel, separador and estatus at 0, and nombrecuenta
	 * reads as "".
	 */
	public Catalogo_cuentas(String idcuenta,String idoficina){
		this();		
		this.idcuenta =idcuenta;
		this.idoficina =idoficina;
	}
	
	public void setIdcuenta(String idcuenta){
			this.idcuenta=idcuenta;
	}
	public void setIdoficina(String idoficina){
			this.idoficina=idoficina;
	}
	public void setTipocuenta(String tipocuenta){
			this.tipocuenta=tipocuenta;
	}
	public void setNivel(int nivel){
			this.nivel=nivel;
	}
	public void setSeparador(int separador){
			this.separador=separador;
	}
	public void setNombrecuenta(String nombrecuenta){
			this.nombrecuenta=nombrecuenta;
	}
	public void setEstatus(int estatus){
			this.estatus=estatus;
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
	
	public String getIdcuenta() {
		return (idcuenta==null)?"":idcuenta;
	}
	public String getIdoficina() {
		return (idoficina==null)?"":idoficina;
	}
	public String getTipocuenta() {
		return (tipocuenta==null)?"":tipocuenta;
	}
	public int getNivel() {
		return nivel;
	}
	/**
	 * separador is an int, not a character, and any meaning of the number is left to callers.
	 */
	public int getSeparador() {
		return separador;
	}
	public String getNombrecuenta() {
		return (nombrecuenta==null)?"":nombrecuenta;
	}
	public int getEstatus() {
		return estatus;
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
