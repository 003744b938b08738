/*
 * Carries one row: an int id, text tipocomprobante and descripcion, an int valormaximo, two
 * vigencia Date fields, text version_reg and revision, and an int plus two Date fields at the end.
 * Setters store values as given, with no ordering check between fechaini_vigencia and
 * fechafin_vigencia. Every String getter returns "" for null, and every Date getter returns null
 * when unset.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos para la tabla tipocomprobante_sat
 */
public class Tipocomprobante_sat implements GenericModel {

	private int idtipocomprobante;
	private String tipocomprobante;
	private String descripcion;
	private int valormaximo;
	private Date fechaini_vigencia;
	private Date fechafin_vigencia;
	private String version_reg;
	private String revision;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Tipocomprobante_sat() {

	}

	/**
	 * Sets only idtipocomprobante; valormaximo and idpersonal stay 0 and the four text fields read
	 * "" until set.
	 */
	public Tipocomprobante_sat(int idtipocomprobante) {
		this();
		this.idtipocomprobante = idtipocomprobante;
	}

	public void setIdtipocomprobante(int idtipocomprobante) {
		this.idtipocomprobante = idtipocomprobante;
	}

	public void setTipocomprobante(String tipocomprobante) {
		this.tipocomprobante = tipocomprobante;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * Accepts any int, including 0 or negative values, and stores it unchanged.
	 */
	public void setValormaximo(int valormaximo) {
		this.valormaximo = valormaximo;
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

	public int getIdtipocomprobante() {
		return idtipocomprobante;
	}

	public String getTipocomprobante() {
		if(tipocomprobante == null) {
			return "";
		}
		return tipocomprobante;
	}

	public String getDescripcion() {
		if(descripcion == null) {
			return "";
		}
		return descripcion;
	}

	public int getValormaximo() {
		return valormaximo;
	}

	/**
	 * Returns the stored Date reference, or null if never set; the other Date getters here behave
	 * the same way.
	 */
	public Date getFechaini_vigencia() {
		return fechaini_vigencia;
	}

	public Date getFechafin_vigencia() {
		return fechafin_vigencia;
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
