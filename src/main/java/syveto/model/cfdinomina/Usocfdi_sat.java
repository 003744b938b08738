/*
 * Carries one row: an int id, a usocfdi code and descripcion, two int fields aplica_personafisica
 * and aplica_personalmoral, two vigencia Date fields, version_reg and revision text, and an int
 * plus two Date fields. Construction sets at most the id, and everything else arrives through
 * setters that store values as given. String getters return "" in place of null, so a partly
 * filled object never yields a null text value.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos para la tabla usocfdi_sat
 */
public class Usocfdi_sat implements GenericModel {

	private int idusocfdi;
	private String usocfdi;
	private String descripcion;
	private int aplica_personafisica;
	private int aplica_personalmoral;
	private Date fechaini_vigencia;
	private Date fechafin_vigencia;
	private String version_reg;
	private String revision;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Usocfdi_sat() {

	}

	/**
	 * Sets only idusocfdi; both aplica fields then read 0 and every Date field reads null until
	 * set.
	 */
	public Usocfdi_sat(int idusocfdi) {
		this();
		this.idusocfdi = idusocfdi;
	}

	public void setIdusocfdi(int idusocfdi) {
		this.idusocfdi = idusocfdi;
	}

	public void setUsocfdi(String usocfdi) {
		this.usocfdi = usocfdi;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * Stores any int without range checks; getAplica_personafisica returns it unchanged, or 0 if
	 * never set.
	 */
	public void setAplica_personafisica(int aplica_personafisica) {
		this.aplica_personafisica = aplica_personafisica;
	}

	public void setAplica_personalmoral(int aplica_personalmoral) {
		this.aplica_personalmoral = aplica_personalmoral;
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

	public int getIdusocfdi() {
		return idusocfdi;
	}

	public String getUsocfdi() {
		if(usocfdi == null) {
			return "";
		}
		return usocfdi;
	}

	public String getDescripcion() {
		if(descripcion == null) {
			return "";
		}
		return descripcion;
	}

	public int getAplica_personafisica() {
		return aplica_personafisica;
	}

	public int getAplica_personalmoral() {
		return aplica_personalmoral;
	}

	/**
	 * Returns null when no date was set, unlike the text getters, which return "".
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
