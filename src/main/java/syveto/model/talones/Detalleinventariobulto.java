package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Bulto audit record identified by iddetalleinventario; idinventario and cla_talon link it to the
 * area inventory and to the talon.
 */
public class Detalleinventariobulto implements GenericModel  {
	private long iddetalleinventario;	//iddetallle del talon inventariado
	private long idinventario;			//id del inventario por area
	private String cla_talon;			//clave del talon
	private int bultos;					//numero de bultos del talon
	private String empaque;				//empaque de los bultos
	private String que_contiene;		//que contiene el bulto - como son caja, sobre, carton exc.
	/**
	 * bultos, bultosauditados and bultoscapturados are independent counts; nothing here compares
	 * them or keeps them at zero or above.
	 */
	private int bultosauditados;		//numero de bultos auditados
	private int bultoscapturados;		//numero de bultos capturados en el talon
	private int idpersonal;				//id del personal que audito
	private Date fechamod;				//fecha de la modificacion del talon al ser auditado
	private Date horamod;				//hora de la modificacion del talon al ser auditado
	private String observaciones;				//observaciones de los bultos auditados
	private int idcategoria_detinventario;				//id del tio de situacion del talon

	public Detalleinventariobulto() {
	}

	/**
	 * Sets only the id; the link fields and counts stay 0 and the Strings and Dates stay null.
	 */
	public Detalleinventariobulto(long iddetalleinventario) {
		this();
		this.iddetalleinventario = iddetalleinventario;
	}

	/**
	 * Getters / Setters
	 * 
	 */
	public void setIddetalleinventario(long iddetalleinventario) {
		this.iddetalleinventario = iddetalleinventario;
	}
	public void setIdinventario(long idinventario) {
		this.idinventario = idinventario;
	}
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}
	public void setBultos(int bultos) {
		this.bultos = bultos;
	}
	public void setEmpaque(String empaque) {
		this.empaque = empaque;
	}
	public void setQue_contiene(String que_contiene) {
		this.que_contiene = que_contiene;
	}
	public void setBultosauditados(int bultosauditados) {
		this.bultosauditados = bultosauditados;
	}
	public void setBultoscapturados(int bultoscapturados) {
		this.bultoscapturados = bultoscapturados;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public void setIdcategoria_detinventario(int idcategoria_detinventario) {
		this.idcategoria_detinventario = idcategoria_detinventario;
	}


	public long getIddetalleinventario() {
		return iddetalleinventario;
	}
	public long getIdinventario() {
		return idinventario;
	}
	/**
	 * A null value is returned as "" here and in the other String getters, while the setters still
	 * store null as given.
	 */
	public String getCla_talon() {
		if (cla_talon == null) return "";
		return cla_talon;
	}
	public int getBultos() {
		return bultos;
	}
	public String getEmpaque() {
		if (empaque == null) return "";
		return empaque;
	}
	public String getQue_contiene() {
		if (que_contiene == null) return "";
		return que_contiene;
	}
	public int getBultosauditados() {
		return bultosauditados;
	}
	public int getBultoscapturados() {
		return bultoscapturados;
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
	public String getObservaciones() {
		if (observaciones == null) return "";
		return observaciones;
	}
	public int getIdcategoria_detinventario() {
		return idcategoria_detinventario;
	}
	
}
