/*
 * Holds one error record as plain fields: the five keys shared with the package's other models,
 * plus iderror, the xml and error texts, and fecha and hora dates. Values are stored and returned
 * unchanged. The String getters turn null into an empty string, and the Date getters can return
 * null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Cfdierrorestimbrado implements GenericModel{
	
	private int iderror;
	private String idper_fac;
	private int idempresa;
	private String tabla;
	private int idtipo;
	private int idnomina_liq;
	private String xml;
	private String error;
	private Date fecha;
	/**
	 * hora is a Date separate from fecha. Both are held by reference and returned as stored, or
	 * null if never set.
	 */
	private Date hora;
	
	public Cfdierrorestimbrado() {
		
	}
	
	/**
	 * Sets only iderror. All other fields stay null or 0 until their setters run.
	 */
	public Cfdierrorestimbrado(int iderror) {
		this();
		this.iderror = iderror;
	}

	public void setIderror(int iderror) {
		this.iderror = iderror;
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

	public void setError(String error) {
		this.error = error;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public int getIderror() {
		return this.iderror;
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

	/**
	 * An unset error and an empty error message both read back as "".
	 */
	public String getError() {
		if(this.error == null)
			return "";
		return this.error;
	}

	public Date getFecha() {
		return this.fecha;
	}

	public Date getHora() {
		return this.hora;
	}
	
}
