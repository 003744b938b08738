/*
 * Holds one row of values keyed by idruta and consecutivo as plain mutable state. The two-argument
 * constructor fixes that pair. Setters overwrite any field without checks, and getters return the
 * stored values, with a null String read back as an empty one.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Cuerpo_rutaadicional implements GenericModel {

	/**
	 * Each field starts at the Java default (0, 0.0 or null) until a constructor or setter assigns
	 * it. No range checks exist anywhere in the class, so negative ids, hours, minutes or km are
	 * stored and returned as given.
	 */
	private int idruta;
	private int consecutivo;
	private int idpersonaladirigirse;
	private String telefono;
	private String idnextel;
	/**
	 * horasviaje and minutosviaje are two independent ints with no carry between them. For
	 * example, setMinutosviaje(75) leaves horasviaje unchanged, and getMinutosviaje then returns
	 * 75.
	 */
	private int horasviaje;
	private int minutosviaje;
	private double km;
	private int acopio;
	
	public Cuerpo_rutaadicional() {
		super();
	}

	/**
	 * @param idruta
	 * @param consecutivo
	 */
	public Cuerpo_rutaadicional(int idruta, int consecutivo) {
		// Chaining to this() keeps the no-argument constructor as the single starting point. Only
		// idruta and consecutivo are set; the other seven fields keep their defaults.
		this();
		this.idruta = idruta;
		this.consecutivo = consecutivo;
	}

	
	/**
	 * @param idruta
	 */
	public void setIdruta(int idruta) {
		this.idruta = idruta;
	}

	/**
	 * @param consecutivo
	 */
	public void setConsecutivo(int consecutivo) {
		this.consecutivo = consecutivo;
	}

	/**
	 * @param idpersonaladirigirse
	 */
	public void setIdpersonaladirigirse(int idpersonaladirigirse) {
		this.idpersonaladirigirse = idpersonaladirigirse;
	}

	/**
	 * @param telefono
	 */
	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	/**
	 * @param idnextel
	 */
	public void setIdnextel(String idnextel) {
		this.idnextel = idnextel;
	}

	/**
	 * @param horasviaje
	 */
	public void setHorasviaje(int horasviaje) {
		this.horasviaje = horasviaje;
	}

	/**
	 * @param minutosviaje
	 */
	public void setMinutosviaje(int minutosviaje) {
		this.minutosviaje = minutosviaje;
	}

	/**
	 * @param km
	 */
	public void setKm(double km) {
		this.km = km;
	}

	/**
	 * @param acopio
	 */
	public void setAcopio(int acopio) {
		this.acopio = acopio;
	}

	/**
	 * @return idruta
	 */
	public int getIdruta() {
		return idruta; 
	}

	/**
	 * @return consecutivo
	 */
	public int getConsecutivo() {
		return consecutivo; 
	}

	/**
	 * @return idpersonaladirigirse
	 */
	public int getIdpersonaladirigirse() {
		return idpersonaladirigirse; 
	}

	/**
	 * @return telefono
	 */
	public String getTelefono() {
		// A null telefono is reported as "", so callers can concatenate or compare without a null
		// check. The catch is that an unset telefono can't be told apart from one set to an empty
		// string.
		if (this.telefono == null) return ""; 
		return telefono; 
	}

	/**
	 * @return idnextel
	 */
	public String getIdnextel() {
		// Applies the same null-to-empty rule as getTelefono; every other getter in this class
		// returns its field unchanged.
		if (this.idnextel == null) return ""; 
		return idnextel; 
	}

	/**
	 * @return horasviaje
	 */
	public int getHorasviaje() {
		return horasviaje; 
	}

	/**
	 * @return minutosviaje
	 */
	public int getMinutosviaje() {
		return minutosviaje; 
	}

	/**
	 * @return km
	 */
	public double getKm() {
		return km; 
	}

	/**
	 * @return acopio
	 */
	public int getAcopio() {
		return acopio; 
	}

	
}
