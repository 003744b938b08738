/*
 * Represents one received prefactura line keyed by secuencia and idprefactura. Most of its content
 * is text held as Strings, plus a quantity, a unit price and a line amount. The two-argument
 * constructor sets the key, and setters fill everything else without checks. Each String getter
 * turns null into "", so the ten text fields never read back as null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Cuerpoprefacturasrecibidasbimbo implements GenericModel {

	/**
	 * Of the fifteen fields, ten are Strings, two are ints, one is a long and two are doubles.
	 * Only the Strings get null-to-empty handling on read.
	 */
	private int secuencia;
	/**
	 * idprefactura is a long while secuencia is an int, so the constructor takes them in that
	 * mixed order: (int secuencia, long idprefactura).
	 */
	private long idprefactura;
	private String numfact;
	private String numlinint;
	private String tipolinea;
	private String unidadmedida;
	private String descripcion;
	private String planta;
	private String remision;
	private String ordencompra;
	private String receipt;
	/**
	 * cantidad, precio and importelinea are stored independently, and nothing checks that
	 * importelinea equals cantidad times precio. With cantidad 3 and precio 2.5 set but
	 * importelinea left alone, getImportelinea returns 0.0, not 7.5.
	 */
	private int cantidad;
	private double precio;
	private double importelinea;
	private String release;
	
	public Cuerpoprefacturasrecibidasbimbo() {
		super();
	}

	/**
	 * @param secuencia
	 * @param idprefactura
	 */
	public Cuerpoprefacturasrecibidasbimbo(int secuencia, long idprefactura) {
		// After this(), only the key pair is assigned. All ten Strings stay null until set, and
		// they read back as "" through their getters.
		this();
		this.secuencia = secuencia;
		this.idprefactura = idprefactura;
	}

	
	/**
	 * @param secuencia
	 */
	public void setSecuencia(int secuencia) {
		this.secuencia = secuencia;
	}

	/**
	 * @param idprefactura
	 */
	public void setIdprefactura(long idprefactura) {
		this.idprefactura = idprefactura;
	}

	/**
	 * @param numfact
	 */
	public void setNumfact(String numfact) {
		this.numfact = numfact;
	}

	/**
	 * @param numlinint
	 */
	public void setNumlinint(String numlinint) {
		this.numlinint = numlinint;
	}

	/**
	 * @param tipolinea
	 */
	public void setTipolinea(String tipolinea) {
		this.tipolinea = tipolinea;
	}

	/**
	 * @param unidadmedida
	 */
	public void setUnidadmedida(String unidadmedida) {
		this.unidadmedida = unidadmedida;
	}

	/**
	 * @param descripcion
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * @param planta
	 */
	public void setPlanta(String planta) {
		this.planta = planta;
	}

	/**
	 * @param remision
	 */
	public void setRemision(String remision) {
		this.remision = remision;
	}

	/**
	 * @param ordencompra
	 */
	public void setOrdencompra(String ordencompra) {
		this.ordencompra = ordencompra;
	}

	/**
	 * @param receipt
	 */
	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	/**
	 * @param cantidad
	 */
	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}

	/**
	 * @param precio
	 */
	public void setPrecio(double precio) {
		this.precio = precio;
	}

	/**
	 * @param importelinea
	 */
	public void setImportelinea(double importelinea) {
		this.importelinea = importelinea;
	}

	/**
	 * @param release
	 */
	public void setRelease(String release) {
		this.release = release;
	}

	/**
	 * @return secuencia
	 */
	public int getSecuencia() {
		return secuencia; 
	}

	/**
	 * @return idprefactura
	 */
	public long getIdprefactura() {
		return idprefactura; 
	}

	/**
	 * @return numfact
	 */
	public String getNumfact() {
		// A null numfact comes back as "", so callers can compare or concatenate without a null
		// check.
		if (this.numfact == null) return ""; 
		return numfact; 
	}

	/**
	 * @return numlinint
	 */
	public String getNumlinint() {
		if (this.numlinint == null) return ""; 
		return numlinint; 
	}

	/**
	 * @return tipolinea
	 */
	public String getTipolinea() {
		if (this.tipolinea == null) return ""; 
		return tipolinea; 
	}

	/**
	 * @return unidadmedida
	 */
	public String getUnidadmedida() {
		if (this.unidadmedida == null) return ""; 
		return unidadmedida; 
	}

	/**
	 * @return descripcion
	 */
	public String getDescripcion() {
		if (this.descripcion == null) return ""; 
		return descripcion; 
	}

	/**
	 * @return planta
	 */
	public String getPlanta() {
		if (this.planta == null) return ""; 
		return planta; 
	}

	/**
	 * @return remision
	 */
	public String getRemision() {
		if (this.remision == null) return ""; 
		return remision; 
	}

	/**
	 * @return ordencompra
	 */
	public String getOrdencompra() {
		if (this.ordencompra == null) return ""; 
		return ordencompra; 
	}

	/**
	 * @return receipt
	 */
	public String getReceipt() {
		// Follows the same null-to-empty rule as the other text getters.
		if (this.receipt == null) return ""; 
		return receipt; 
	}

	/**
	 * @return cantidad
	 */
	public int getCantidad() {
		// cantidad is an int, so fractional quantities can't be held here. It reads 0 until
		// setCantidad runs.
		return cantidad; 
	}

	/**
	 * @return precio
	 */
	public double getPrecio() {
		return precio; 
	}

	/**
	 * @return importelinea
	 */
	public double getImportelinea() {
		return importelinea; 
	}

	/**
	 * @return release
	 */
	public String getRelease() {
		// A null release is returned as "", like every other String field in this class.
		if (this.release == null) return ""; 
		return release; 
	}

	
}
