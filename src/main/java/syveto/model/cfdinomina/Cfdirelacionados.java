/*
 * Holds one record: the five key fields plus idcfdirelacionado and idtiporelacion, all set and
 * read through plain accessors. Only getIdper_fac and getTabla substitute "" for null. The int
 * getters return 0 when a field is unset.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Cfdirelacionados implements GenericModel{
	
	private String idper_fac;
	private int idempresa;
	private int idnomina_liq;
	private String tabla;
	private int idtipo;
	private int idcfdirelacionado;
	/**
	 * The six-argument constructor does not set this field. It stays 0 until setIdtiporelacion is
	 * called.
	 */
	private int idtiporelacion;
	
	public Cfdirelacionados() {
		
	}

	/**
	 * Fills every field except idtiporelacion. The three int parameters after the first String are
	 * easy to transpose, because the compiler cannot tell them apart.
	 */
	public Cfdirelacionados(String idper_fac, int idempresa,int idnomina_liq, String tabla, int idtipo,int idcfdirelacionado) {
		this();
		this.idper_fac = idper_fac;
		this.idempresa = idempresa;
		this.idnomina_liq = idnomina_liq;
		this.tabla = tabla;
		this.idtipo = idtipo;
		this.idcfdirelacionado = idcfdirelacionado;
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

	public void setIdtiporelacion(int idtiporelacion) {
		this.idtiporelacion = idtiporelacion;
	}

	public String getIdper_fac() {
		if(this.idper_fac == null)
			return "";
		return this.idper_fac;
	}

	public int getIdempresa() {
		return this.idempresa;
	}
	/**
	 * Reads the same field as the other getters, without the this prefix. It returns 0 if the
	 * field was never set.
	 */
	public int getIdnomina_liq() {
		return idnomina_liq;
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

	public int getIdtiporelacion() {
		return this.idtiporelacion;
	}

	
	
}
