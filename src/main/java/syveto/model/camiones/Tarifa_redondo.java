/*
 * Holds sixteen values for one rate record: an int id and fifteen float figures, each with a plain
 * setter and getter. No figure is derived from another here. Values such as totalGastos,
 * importeCDP and tarifaPropuesta keep whatever the caller last set, so nothing in this class keeps
 * them in step with the figures beside them.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Tarifa_redondo implements GenericModel {

	/**
	 * Stays 0 unless it is passed to the one-argument constructor or to setIdTarifaRegreso's
	 * counterpart here, setIdTarifaRedondo.
	 */
	private int idTarifaRedondo;
	/**
	 * Every float field starts at 0.0f. A float keeps about seven significant digits, so an amount
	 * such as 123456.78 is stored as 123456.78125.
	 */
	private float administracion;
	private float bonoOperador;
	private float operador;
	private float ingresoSocio;
	private float combustibleAnterior;
	private float combustibleActual;
	private float litros;
	/**
	 * porcentajeCDP and importeCDP are separate fields, and the class never derives one from the
	 * other.
	 */
	private float porcentajeCDP;
	private float importeCDP;
	private float totalGastos;
	private float cuotaXKM;
	private float utilidadXKM;
	private float kms;
	private float casetas;
	private float tarifaPropuesta;

	/** Constructor por defecto **/
	public Tarifa_redondo() {
	}

	/**
	 * Chains to the empty no-argument constructor, so only the id is set and every float figure
	 * stays 0.0f.
	 */
	public Tarifa_redondo(int idTarifaRedondo) {
		this();
		this.idTarifaRedondo = idTarifaRedondo;
	}

	/** Metodos set **/
	public void setIdTarifaRedondo(int idTarifaRedondo) {
		this.idTarifaRedondo = idTarifaRedondo;
	}

	public void setAdministracion(float administracion) {
		this.administracion = administracion;
	}

	public void setBonoOperador(float bonoOperador) {
		this.bonoOperador = bonoOperador;
	}

	public void setOperador(float operador) {
		this.operador = operador;
	}

	public void setIngresoSocio(float ingresoSocio) {
		this.ingresoSocio = ingresoSocio;
	}

	public void setCombustibleAnterior(float combustibleAnterior) {
		this.combustibleAnterior = combustibleAnterior;
	}

	public void setCombustibleActual(float combustibleActual) {
		this.combustibleActual = combustibleActual;
	}

	public void setLitros(float litros) {
		this.litros = litros;
	}

	public void setPorcentajeCDP(float porcentajeCDP) {
		this.porcentajeCDP = porcentajeCDP;
	}

	public void setImporteCDP(float importeCDP) {
		this.importeCDP = importeCDP;
	}

	/**
	 * Stores the total as given; changing other figures afterwards does not update it.
	 */
	public void setTotalGastos(float totalGastos) {
		this.totalGastos = totalGastos;
	}

	public void setCuotaXKM(float cuotaXKM) {
		this.cuotaXKM = cuotaXKM;
	}

	public void setUtilidadXKM(float utilidadXKM) {
		this.utilidadXKM = utilidadXKM;
	}

	public void setKms(float kms) {
		this.kms = kms;
	}

	public void setCasetas(float casetas) {
		this.casetas = casetas;
	}

	/**
	 * Overwrites the proposed rate directly; no check ties it to cuotaXKM, utilidadXKM, kms or
	 * casetas.
	 */
	public void setTarifaPropuesta(float tarifaPropuesta) {
		this.tarifaPropuesta = tarifaPropuesta;
	}

	/** Metodos get **/
	public int getIdTarifaRedondo() {
		return idTarifaRedondo;
	}

	public float getAdministracion() {
		return administracion;
	}

	public float getBonoOperador() {
		return bonoOperador;
	}

	public float getOperador() {
		return operador;
	}

	public float getIngresoSocio() {
		return ingresoSocio;
	}

	public float getCombustibleAnterior() {
		return combustibleAnterior;
	}

	public float getCombustibleActual() {
		return combustibleActual;
	}

	public float getLitros() {
		return litros;
	}

	public float getPorcentajeCDP() {
		return porcentajeCDP;
	}

	public float getImporteCDP() {
		return importeCDP;
	}

	public float getTotalGastos() {
		return totalGastos;
	}

	public float getCuotaXKM() {
		return cuotaXKM;
	}

	public float getUtilidadXKM() {
		return utilidadXKM;
	}

	public float getKms() {
		return kms;
	}

	public float getCasetas() {
		return casetas;
	}

	public float getTarifaPropuesta() {
		return tarifaPropuesta;
	}

}
