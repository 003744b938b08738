/*
 * Stores one Catcuentas entry, whose constructor fills idcuenta and idoficina. It also holds
 * nivelcuenta, tipocuenta and nombrecuenta, and the Dates fechaalta and horaalta. All five String
 * fields follow the same rule that null reads back as "", and nothing is validated when a value is
 * set.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Catcuentas implements GenericModel{
	private String idcuenta;
	private String idoficina;	
	/**
	 * nivelcuenta is a String here, while Catalogo_cuentas keeps nivel as an int, so moving values
	 * between the two needs a conversion.
	 */
	private String nivelcuenta;
	private String tipocuenta;
	private String nombrecuenta;
	private Date fechaalta;
	private Date horaalta;

	
	public Catcuentas(){
	}
	
	public Catcuentas(String idcuenta,String idoficina){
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
	public void setNivelcuenta(String nivelcuenta){
			this.nivelcuenta=nivelcuenta;
	}
	public void setTipocuenta(String tipocuenta){
			this.tipocuenta=tipocuenta;
	}
	public void setNombrecuenta(String nombrecuenta){
			this.nombrecuenta=nombrecuenta;
	}
	public void setFechaalta(Date fechaalta){
			this.fechaalta=fechaalta;
	}
	public void setHoraalta(Date horaalta){
			this.horaalta=horaalta;
	}
	
	public String getIdcuenta() {
		return (idcuenta==null)?"":idcuenta;
	}
	public String getIdoficina() {
		return (idoficina==null)?"":idoficina;
	}
	public String getNivelcuenta() {
		return (nivelcuenta==null)?"":nivelcuenta;
	}
	public String getTipocuenta() {
		return (tipocuenta==null)?"":tipocuenta;
	}
	public String getNombrecuenta() {
		return (nombrecuenta==null)?"":nombrecuenta;
	}
	public Date getFechaalta() {
		return fechaalta;
	}
	/**
	 * Returns the stored Date, or null if setHoraalta was never called.
	 */
	public Date getHoraalta() {
		return horaalta;
	}	
	
		
	}
