/*
 * Holds one bank record as plain fields that implement GenericModel, filled through setters and
 * read back through getters with no checks or derived values. The String getters for nombre,
 * e_mail, web, rfc and clavebanco turn a null field into "", so callers get empty text instead of
 * null. The getters for fecha and hora pass null through. Numeric fields read 0 until they are
 * set.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

public class Bancos implements GenericModel{

	
	
	private int idbanco;
	private String nombre;
	private String e_mail;
	private String web;
	private double debe;
	private double haber;
	private java.util.Date fecha;
	private java.util.Date hora;
	private int status;
	private String rfc;
	private int idpais;
	private String clavebanco;

	
	public Bancos(){}
	
	
	/**
	 * Sets only idbanco. For new Bancos(3), getIdbanco() gives 3, getNombre() gives "" and
	 * getDebe() gives 0.0 until the setters run.
	 */
	public Bancos(int idbanco){
		this();
		this.idbanco = idbanco;
	}
	
	
	
	/**Set*/
	public void setIdbanco(int idbanco){
		this.idbanco = idbanco;
	}
	
	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public void setE_mail(String e_mail){
		this.e_mail = e_mail;
	}

	public void setWeb(String web){
		this.web = web;
	}

	public void setDebe(double debe){
		this.debe = debe;
	}

	public void setHaber(double haber){
		this.haber = haber;
	}

	/**
	 * The Date is kept as the same object the caller passed, so later changes to that object show
	 * up through getFecha() too.
	 */
	public void setFecha(java.util.Date fecha){
		this.fecha = fecha;
	}

	public void setHora(java.util.Date hora){
		this.hora = hora;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public void setRfc(String rfc){
		this.rfc = rfc;
	}

	public void setIdpais(int idpais){
		this.idpais = idpais;
	}

	public void setClavebanco(String clavebanco){
		this.clavebanco = clavebanco;
	}


	/**Get*/	
	public int getIdbanco(){
		return idbanco;
	}
	
	public String getNombre(){
		if(nombre == null)
			return "";
		return nombre;
	}

	public String getE_mail(){
		if(e_mail == null)
			return "";
		return e_mail;
	}

	public String getWeb(){
		if(web == null)
			return "";
		return web;
	}

	public double getDebe(){
		return debe;
	}

	public double getHaber(){
		return haber;
	}

	public java.util.Date getFecha(){
		return fecha;
	}

	public java.util.Date getHora(){
		return hora;
	}

	public int getStatus(){
		return status;
	}

	public String getRfc(){
		if(rfc == null)
			return "";
		return rfc;
	}

	public int getIdpais(){
		return idpais;
	}

	public String getClavebanco(){
		if(clavebanco == null)
			return "";
		return clavebanco;
	}


}
