/*
 * Holds one row: an int id, a text clavetipoembalaje and descripcion, two vigencia Date fields,
 * text version_reg and revision, and an int plus two Date fields. Objects are built empty or with
 * only the id, then filled through setters that store arguments unchanged. The four String getters
 * return an empty string instead of null; the int getters return 0 and the Date getters null when
 * unset.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos para la tabla tipoembalaje_sat
 */
public class Tipoembalaje_sat implements GenericModel {

	private int idtipoembalaje;
	private String clavetipoembalaje;
	private String descripcion;
	private Date inicio_vigencia;
	private Date fin_vigencia;
	private String version_reg;
	private String revision;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Tipoembalaje_sat() {

	}

	/**
	 * Sets only idtipoembalaje, so for example new Tipoembalaje_sat(3).getClavetipoembalaje()
	 * returns "" until setClavetipoembalaje runs.
	 */
	public Tipoembalaje_sat(int idtipoembalaje) {
		this();
		this.idtipoembalaje = idtipoembalaje;
	}

	public void setIdtipoembalaje(int idtipoembalaje) {
		this.idtipoembalaje = idtipoembalaje;
	}

	public void setClavetipoembalaje(String clavetipoembalaje) {
		this.clavetipoembalaje = clavetipoembalaje;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setInicio_vigencia(Date inicio_vigencia) {
		this.inicio_vigencia = inicio_vigencia;
	}

	public void setFin_vigencia(Date fin_vigencia) {
		this.fin_vigencia = fin_vigencia;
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

	public int getIdtipoembalaje() {
		return idtipoembalaje;
	}

	public String getClavetipoembalaje() {
		if(clavetipoembalaje == null) {
			return "";
		}
		return clavetipoembalaje;
	}

	public String getDescripcion() {
		if(descripcion == null) {
			return "";
		}
		return descripcion;
	}

	/**
	 * Returns the same Date object stored by setInicio_vigencia, so changing it through the caller
	 * also changes this model.
	 */
	public Date getInicio_vigencia() {
		return inicio_vigencia;
	}

	public Date getFin_vigencia() {
		return fin_vigencia;
	}

	public String getVersion_reg() {
		if(version_reg == null) {
			return "";
		}
		return version_reg;
	}

	public String getRevision() {
		if(revision == null) {
			return "";
		}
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
