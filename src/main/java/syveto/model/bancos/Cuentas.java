package syveto.model.bancos;

import syveto.core.GenericModel;

/**
 * Holds one account record with an int idcuenta key and text fields such as cuenta, sucursal,
 * contabilidad, ejecutivo and telefono. It also holds the int idbanco, status, idpersonal and
 * divisa, the doubles saldoini, debe and haber, and the Dates apertura, fechaalta and horaalta.
 * Values go in through setters and come out through getters unchanged, except that each String
 * getter maps null to "".
 */
public class Cuentas implements GenericModel{

	
	
	private int idcuenta;
	private String cuenta;
	private String sucursal;
	private int idbanco;
	private java.util.Date apertura;
	/**
	 * saldoini, debe and haber are independent doubles; nothing in this class combines them into a
	 * balance or checks one against another.
	 */
	private double saldoini;
	private String contabilidad;
	private String ejecutivo;
	private String telefono;
	private double debe;
	private double haber;
	private int status;
	private int idpersonal;
	private java.util.Date fechaalta;
	private java.util.Date horaalta;
	/**
	 * divisa is a bare int with no checked range, so any value passed to setDivisa is stored as
	 * given.
	 */
	private int divisa;

	
	public Cuentas(){}
	
	
	/**
	 * Only idcuenta is preset: new Cuentas(12) reports getIdcuenta() 12, getCuenta() "",
	 * getSaldoini() 0.0 and getApertura() null.
	 */
	public Cuentas(int idcuenta){
		this();
		this.idcuenta = idcuenta;
	}
	
	
	
	/**Set*/
	public void setIdcuenta(int idcuenta){
		this.idcuenta = idcuenta;
	}
	
	public void setCuenta(String cuenta){
		this.cuenta = cuenta;
	}

	public void setSucursal(String sucursal){
		this.sucursal = sucursal;
	}

	public void setIdbanco(int idbanco){
		this.idbanco = idbanco;
	}

	public void setApertura(java.util.Date apertura){
		this.apertura = apertura;
	}

	public void setSaldoini(double saldoini){
		this.saldoini = saldoini;
	}

	public void setContabilidad(String contabilidad){
		this.contabilidad = contabilidad;
	}

	public void setEjecutivo(String ejecutivo){
		this.ejecutivo = ejecutivo;
	}

	public void setTelefono(String telefono){
		this.telefono = telefono;
	}

	public void setDebe(double debe){
		this.debe = debe;
	}

	public void setHaber(double haber){
		this.haber = haber;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFechaalta(java.util.Date fechaalta){
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(java.util.Date horaalta){
		this.horaalta = horaalta;
	}

	public void setDivisa(int divisa){
		this.divisa = divisa;
	}


	/**Get*/	
	public int getIdcuenta(){
		return idcuenta;
	}
	
	public String getCuenta(){
		if(cuenta == null)
			return "";
		return cuenta;
	}

	public String getSucursal(){
		if(sucursal == null)
			return "";
		return sucursal;
	}

	public int getIdbanco(){
		return idbanco;
	}

	public java.util.Date getApertura(){
		return apertura;
	}

	public double getSaldoini(){
		return saldoini;
	}

	public String getContabilidad(){
		if(contabilidad == null)
			return "";
		return contabilidad;
	}

	public String getEjecutivo(){
		if(ejecutivo == null)
			return "";
		return ejecutivo;
	}

	public String getTelefono(){
		if(telefono == null)
			return "";
		return telefono;
	}

	public double getDebe(){
		return debe;
	}

	public double getHaber(){
		return haber;
	}

	public int getStatus(){
		return status;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public java.util.Date getFechaalta(){
		// fechaalta is returned as stored and can be null when setFechaalta was never called.
		return fechaalta;
	}

	public java.util.Date getHoraalta(){
		return horaalta;
	}

	public int getDivisa(){
		return divisa;
	}


}
