/*
 * Keeps one row with an int id, a tipofactor text, two vigencia Date fields, two separate text
 * fields version and version_reg, and an int plus two Date fields. Setters store each value as
 * given, and getters return it back, with the three String getters mapping null to an empty
 * string.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos para la tabla tipofactor_sat
 */
public class Tipofactor_sat implements GenericModel {
	
	private int idtipofactor;
	private String tipofactor;
	private Date fechaini_vigencia;
	private Date fechafin_vigencia;
	private String version;
	private String version_reg;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Tipofactor_sat() {
		
	}
	
	/**
	 * Sets only the id; every other field keeps its Java default of 0 or null until a setter
	 * assigns it.
	 */
	public Tipofactor_sat(int idtipofactor) {
		this();
		this.idtipofactor = idtipofactor;
	}
	
	public void setIdtipofactor(int idtipofactor) {
		this.idtipofactor = idtipofactor;
	}

	public void setTipofactor(String tipofactor) {
		this.tipofactor = tipofactor;
	}

	public void setFechaini_vigencia(Date fechaini_vigencia) {
		this.fechaini_vigencia = fechaini_vigencia;
	}

	public void setFechafin_vigencia(Date fechafin_vigencia) {
		this.fechafin_vigencia = fechafin_vigencia;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public void setVersion_reg(String version_reg) {
		this.version_reg = version_reg;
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
	
	public int getIdtipofactor() {
		return idtipofactor;
	}
	
	public String getTipofactor() {
		if(tipofactor == null)
			return "";
		return tipofactor;
	}
	
	public Date getFechaini_vigencia() {
		return fechaini_vigencia;
	}
	
	public Date getFechafin_vigencia() {
		return fechafin_vigencia;
	}
	
	/**
	 * version and version_reg are independent fields with their own setters; setting one leaves
	 * the other unchanged, and either reads "" when unset.
	 */
	public String getVersion() {
		if(version == null)
			return "";
		return version;
	}
	
	public String getVersion_reg() {
		if(version_reg == null)
			return "";
		return version_reg;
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
