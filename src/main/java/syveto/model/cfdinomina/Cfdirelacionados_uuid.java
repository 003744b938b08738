/*
 * Holds one record made of the five key fields, idcfdirelacionado and a UUID string, with plain
 * setters and getters. The String getters return an empty string in place of null. The int getters
 * return 0 when a field is unset.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Cfdirelacionados_uuid implements GenericModel{
	
	private String idper_fac;
	private int idempresa;
	private int idnomina_liq;
	private String tabla;
	private int idtipo;
	private int idcfdirelacionado;
	/**
	 * UUID is a plain String with no format or length check. Any text can be stored, and getUUID
	 * turns null into "".
	 */
	private String UUID;
	
	public Cfdirelacionados_uuid() {
		
	}

	/**
	 * Unlike the no-argument constructor, this fills all seven fields. A null UUID, idper_fac or
	 * tabla is accepted as given.
	 */
	public Cfdirelacionados_uuid(String idper_fac, int idempresa,int idnomina_liq, String tabla, int idtipo,int idcfdirelacionado,
			String UUID) {
		this();
		this.idper_fac = idper_fac;
		this.idempresa = idempresa;
		this.idnomina_liq = idnomina_liq;
		this.tabla = tabla;
		this.idtipo = idtipo;
		this.idcfdirelacionado = idcfdirelacionado;
		this.UUID = UUID;
	}

	public void setIdper_fac(String idper_fac) {
		this.idper_fac = idper_fac;
	}

	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}

	public void setIdnomina_liq(int idnomina_liq) {
		this.idnomina_liq = idnomina_liq;
	}

	public void setTabla(String tabla) {
		this.tabla = tabla;
	}

	public void setIdtipo(int idtipo) {
		this.idtipo = idtipo;
	}

	public void setIdcfdirelacionado(int idcfdirelacionado) {
		this.idcfdirelacionado = idcfdirelacionado;
	}

	public void setUUID(String UUID) {
		this.UUID = UUID;
	}

	public String getIdper_fac() {
		if(this.idper_fac == null)
			return "";
		return this.idper_fac;
	}

	public int getIdempresa() {
		return this.idempresa;
	}

	public int getIdnomina_liq() {
		return this.idnomina_liq;
	}

	public String getTabla() {
		if(this.tabla == null)
			return "";
		return this.tabla;
	}

	public int getIdtipo() {
		return this.idtipo;
	}

	public int getIdcfdirelacionado() {
		return this.idcfdirelacionado;
	}

	/**
	 * Returns "" when no UUID was set, so callers cannot tell a missing identifier from an empty
	 * one.
	 */
	public String getUUID() {
		if(this.UUID == null)
			return "";
		return this.UUID;
	}
	
}
