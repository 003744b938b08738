/*
 * Holds one row of values for idper_fac, idempresa, tabla, idtipo, idnomina_liq and idimpuesto,
 * plus the rate, amount and factor data attached to it, as a mutable GenericModel bean. Callers
 * build it from the identifying values and then fill the remaining fields through setters. Each
 * getter returns the stored value directly, except the String getters, which replace null with an
 * empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Cfdi_impuestos implements GenericModel {
	
	public Cfdi_impuestos() {};
	
	/**
	 * Runs the empty constructor first and then sets only the six identifying fields.
	 * tipoimpuesto, impuesto, tasa, importe and idtipofactor stay at 0 or 0.0 until their setters
	 * are called.
	 */
	public Cfdi_impuestos(String idper_fac, int idempresa, String tabla, int idtipo, int idnomina_liq, int idimpuesto) {
		this();
		
		this.idper_fac = idper_fac;
		this.idempresa = idempresa;
		this.tabla = tabla;
		this.idtipo = idtipo;
		this.idnomina_liq = idnomina_liq;
		this.idimpuesto = idimpuesto;
	};
	
	
	
	
	// PROPIEDADES DE LA TABLA
	
	private String idper_fac;
	private int idempresa;
	private String tabla;
	private int idtipo;
	private int idnomina_liq;
	private int idimpuesto;
	private int tipoimpuesto;
	private int impuesto;
	/**
	 * tasa and importe are stored exactly as given. Nothing in this class computes importe from
	 * tasa, so callers must keep the two consistent.
	 */
	private double tasa;
	private double importe;
	private int idtipofactor;
	
	
	
	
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
	
	
	
	
	// GETTERS
	
	public String getIdper_fac() {
		// Returns "" when the field was never set or was set to null, so callers cannot tell those
		// two cases apart. getTabla follows the same rule.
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
}
