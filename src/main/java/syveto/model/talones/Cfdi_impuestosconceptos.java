/*
 * Carries the same kind of row as Cfdi_impuestos, with an extra idconcepto in its identifying
 * values and an extra double base. It is a mutable GenericModel bean: the constructor sets the
 * identifying values, and the setters fill in the rest. Only the two String getters change what
 * was stored, turning null into an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Cfdi_impuestosconceptos implements GenericModel {
	
	public Cfdi_impuestosconceptos() {};
	
	/**
	 * idconcepto comes just before idimpuesto, and both are ints. If a call swaps them, it still
	 * compiles and stores each value in the other field.
	 */
	public Cfdi_impuestosconceptos(String idper_fac, int idempresa,
			String tabla, int idtipo, int idnomina_liq, int idconcepto,
			int idimpuesto) {
		this();
		
		this.idper_fac = idper_fac;
		this.idempresa = idempresa;
		this.tabla = tabla;
		this.idtipo = idtipo;
		this.idnomina_liq = idnomina_liq;
		this.idconcepto = idconcepto;
		this.idimpuesto = idimpuesto;
	};
	
	
	
	
	// PROPIEDADES DE LA TABLA
	
	private String idper_fac;
	private int idempresa;
	private String tabla;
	private int idtipo;
	private int idnomina_liq;
	private int idconcepto;
	private int idimpuesto;
	private int tipoimpuesto;
	private int impuesto;
	private double tasa;
	private double importe;
	private int idtipofactor;
	/**
	 * base is never set by the constructor. It reads 0.0 until setBase runs, just like tasa and
	 * importe.
	 */
	private double base;
	
	
	
	
	// SETTERS
	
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
	public void setIdconcepto(int idconcepto) {
		this.idconcepto = idconcepto;
	}
	public void setIdimpuesto(int idimpuesto) {
		this.idimpuesto = idimpuesto;
	}
	public void setTipoimpuesto(int tipoimpuesto) {
		this.tipoimpuesto = tipoimpuesto;
	}
	public void setImpuesto(int impuesto) {
		this.impuesto = impuesto;
	}
	public void setTasa(double tasa) {
		this.tasa = tasa;
	}
	public void setImporte(double importe) {
		this.importe = importe;
	}
	public void setIdtipofactor(int idtipofactor) {
		this.idtipofactor = idtipofactor;
	}
	public void setBase(double base) {
		this.base = base;
	}
	
	
	
	
	// GETTERS
	
	public String getIdper_fac() {
		// Gives back "" for a null idper_fac. getTabla does the same, so both String getters never
		// return null.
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
	
	public int getIdconcepto() {
		return this.idconcepto;
	}
	
	public int getIdimpuesto() {
		return this.idimpuesto;
	}
	
	public int getTipoimpuesto() {
		return this.tipoimpuesto;
	}
	
	public int getImpuesto() {
		return this.impuesto;
	}
	
	public double getTasa() {
		return this.tasa;
	}
	
	public double getImporte() {
		return this.importe;
	}
	
	public int getIdtipofactor() {
		return this.idtipofactor;
	}
	
	public double getBase() {
		return this.base;
	}
}
