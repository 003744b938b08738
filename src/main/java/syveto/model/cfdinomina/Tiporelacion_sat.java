/*
 * Holds one row: an int id, a tiporelacion code and descripcion, two vigencia Date fields,
 * version_reg and revision text, and an int plus two Date fields. Setters assign arguments
 * directly, and getters return them, with the four String getters returning an empty string for
 * null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos para la tabla tiporelacion_sat
 */
public class Tiporelacion_sat implements GenericModel {
	
	private int idtiporelacion;
	private String tiporelacion;
	private String descripcion;
	private Date fechaini_vigencia;
	private Date fechafin_vigencia;
	private String version_reg;
	private String revision;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Tiporelacion_sat() {
		
	}
	
	/**
	 * Sets only idtiporelacion; new Tiporelacion_sat(7) reports getDescripcion() as "",
	 * getIdpersonal() as 0 and getFechaini_vigencia() as null.
	 */
	public Tiporelacion_sat(int idtiporelacion) {
		this();
		this.idtiporelacion = idtiporelacion;
	}
	
	public void setIdtiporelacion(int idtiporelacion) {
		this.idtiporelacion = idtiporelacion;
	}
	
	public void setTiporelacion(String tiporelacion) {
		this.tiporelacion = tiporelacion;
	}
	
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	
	public void setFechaini_vigencia(Date fechaini_vigencia) {
		this.fechaini_vigencia = fechaini_vigencia;
	}
	
	public void setFechafin_vigencia(Date fechafin_vigencia) {
		this.fechafin_vigencia = fechafin_vigencia;
	}
	
	public void setVersion_reg(String version_reg) {
		this.version_reg = version_reg;
	}
	
	public void setRevision(String revision) {
		this.revision = revision;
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
	
	/**
	 * Returns 0 for an object built with the empty constructor until setIdtiporelacion runs.
	 */
	public int getIdtiporelacion() {
		return idtiporelacion;
	}
	
	public String getTiporelacion() {
		if(tiporelacion == null)
			return "";
		return tiporelacion;
	}
	
	public String getDescripcion() {
		if(descripcion == null)
			return "";
		return descripcion;
	}
	
	/**
	 * The Date getters do no null substitution, so callers must handle null when a vigencia date
	 * was never set.
	 */
	public Date getFechaini_vigencia() {
		return fechaini_vigencia;
	}
	
	public Date getFechafin_vigencia() {
		return fechafin_vigencia;
	}
	
	public String getVersion_reg() {
		if(version_reg == null)
			return "";
		return version_reg;
	}
	
	public String getRevision() {
		if(revision == null)
			return "";
		return revision;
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
