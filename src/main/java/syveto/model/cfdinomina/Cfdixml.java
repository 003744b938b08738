/*
 * Holds one record made of the five key fields, an xml text, a UUID string, and fecha and hora
 * dates. It has plain setters and getters. The String getters return an empty string for null, and
 * the Date getters return null when a date is unset.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Cfdixml implements GenericModel {
	
	private String idper_fac;
	private int idempresa;
	private String tabla;
	private int idtipo;
	private int idnomina_liq;
	/**
	 * The whole text is held as one String. It is not parsed or checked, and getXml returns it
	 * unchanged, or "" if unset.
	 */
	private String xml;
	private String UUID;
	private Date fecha;
	private Date hora;
	
	public Cfdixml() {
		
	}

	/**
	 * Sets only the five key fields. xml and UUID read back as "" and fecha and hora as null until
	 * their setters run.
	 */
	public Cfdixml(String idper_fac, int idempresa, String tabla, int idtipo, int idnomina_liq) {
		this();
		this.idper_fac = idper_fac;
		this.idempresa = idempresa;
		this.tabla = tabla;
		this.idtipo = idtipo;
		this.idnomina_liq = idnomina_liq;
	}

	public void setIdper_fac(String idper_fac) {
		this.idper_fac = idper_fac;
	}

	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}

	public void setTabla(String tabla) {
		this.tabla = tabla;
	}

	public void setIdtipo(int idtipo) {
		this.idtipo = idtipo;
	}

	public void setIdnomina_liq(int idnomina_liq) {
		this.idnomina_liq = idnomina_liq;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public void setUUID(String UUID) {
		this.UUID = UUID;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public String getIdper_fac() {
		if(this.idper_fac == null)
			return "";
		return this.idper_fac;
	}

	public int getIdempresa() {
		return this.idempresa;
	}

	public String getTabla() {
		if(this.tabla == null)
			return "";
		return this.tabla;
	}

	public int getIdtipo() {
		return this.idtipo;
	}

	public int getIdnomina_liq() {
		return this.idnomina_liq;
	}

	public String getXml() {
		if(this.xml == null)
			return "";
		return this.xml;
	}

	public String getUUID() {
		if(this.UUID == null)
			return "";
		return this.UUID;
	}

	public Date getFecha() {
		return this.fecha;
	}

	/**
	 * The Date is returned by reference, so changing it through this getter changes the stored
	 * value too.
	 */
	public Date getHora() {
		return this.hora;
	}
	
}
