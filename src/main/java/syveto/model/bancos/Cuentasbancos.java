package syveto.model.bancos;

import syveto.core.GenericModel;

/**
 * Holds a record keyed by an int idbanco and a String cuentabanco. Alongside them it keeps the
 * Strings idcuentacastor, idoficina, cuenta_depositos and cuenta_pagos, the ints moneda,
 * idpersonal, estatus and idempresa, and the fechamod and horamod Dates. The two-argument
 * constructor fills the key pair, and all other fields come from setters.
 */
public class Cuentasbancos implements GenericModel{

	
	
	private int idbanco;
	private String cuentabanco;
	private String idcuentacastor;
	private String idoficina;
	private int moneda;
	private int idpersonal;
	/**
	 * The field and its accessors are named estatus here, unlike the status used by Bancos and
	 * Cuentas, so code reading both types must call getEstatus().
	 */
	private int estatus;
	private java.util.Date fechamod;
	private java.util.Date horamod;
	private int idempresa;
	private String cuenta_depositos;
	private String cuenta_pagos;

	
	public Cuentasbancos(){}
	
	
	/**
	 * new Cuentasbancos(2, null) is accepted; getCuentabanco() then returns "" because the getter
	 * maps null to an empty string.
	 */
	public Cuentasbancos(int idbanco, String cuentabanco){
		this();
		this.idbanco = idbanco;
		this.cuentabanco = cuentabanco;
	}
	
	
	
	/**Set*/
	public void setIdbanco(int idbanco){
		this.idbanco = idbanco;
	}
	
	public void setCuentabanco(String cuentabanco){
		this.cuentabanco = cuentabanco;
	}

	public void setIdcuentacastor(String idcuentacastor){
		this.idcuentacastor = idcuentacastor;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setMoneda(int moneda){
		this.moneda = moneda;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}

	public void setIdempresa(int idempresa){
		this.idempresa = idempresa;
	}

	public void setCuenta_depositos(String cuenta_depositos){
		this.cuenta_depositos = cuenta_depositos;
	}

	public void setCuenta_pagos(String cuenta_pagos){
		this.cuenta_pagos = cuenta_pagos;
	}


	/**Get*/	
	public int getIdbanco(){
		return idbanco;
	}
	
	public String getCuentabanco(){
		if(cuentabanco == null)
			return "";
		return cuentabanco;
	}

	public String getIdcuentacastor(){
		if(idcuentacastor == null)
			return "";
		return idcuentacastor;
	}

	public String getIdoficina(){
		if(idoficina == null)
			return "";
		return idoficina;
	}

	public int getMoneda(){
		return moneda;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public int getEstatus(){
		return estatus;
	}

	public java.util.Date getFechamod(){
		return fechamod;
	}

	public java.util.Date getHoramod(){
		return horamod;
	}

	public int getIdempresa(){
		return idempresa;
	}

	public String getCuenta_depositos(){
		// Returns either the stored text or "", so a null check on the result never succeeds; test
		// for an empty string instead.
		if(cuenta_depositos == null)
			return "";
		return cuenta_depositos;
	}

	public String getCuenta_pagos(){
		if(cuenta_pagos == null)
			return "";
		return cuenta_pagos;
	}


}
