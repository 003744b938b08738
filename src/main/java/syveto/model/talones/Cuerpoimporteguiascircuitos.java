/*
 * Carries a no_guia and cla_talon pair together with importeseguro, tiposeguro and idseguro as
 * mutable state. The pair-taking constructor fills the two Strings and setters replace values
 * unchecked. String getters return "" in place of null, and numeric getters return the stored
 * value or its zero default.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Cuerpoimporteguiascircuitos implements GenericModel {

	private String no_guia;
	private String cla_talon;
	/**
	 * Until setImporteseguro runs, this reads 0.0. Any double is accepted, including negatives.
	 */
	private double importeseguro;
	private int tiposeguro;
	private int idseguro;
	
	public Cuerpoimporteguiascircuitos() {
		super();
	}

	/**
	 * @param no_guia
	 * @param cla_talon
	 */
	public Cuerpoimporteguiascircuitos(String no_guia, String cla_talon) {
		// After this(), only the two identifying Strings are assigned, and the three numeric
		// fields stay 0. Passing null for either String is allowed and later reads back as "".
		this();
		this.no_guia = no_guia;
		this.cla_talon = cla_talon;
	}

	
	/**
	 * @param no_guia
	 */
	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}

	/**
	 * @param cla_talon
	 */
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	/**
	 * @param importeseguro
	 */
	public void setImporteseguro(double importeseguro) {
		this.importeseguro = importeseguro;
	}

	/**
	 * @param tiposeguro
	 */
	public void setTiposeguro(int tiposeguro) {
		this.tiposeguro = tiposeguro;
	}

	/**
	 * @param idseguro
	 */
	public void setIdseguro(int idseguro) {
		this.idseguro = idseguro;
	}

	/**
	 * @return no_guia
	 */
	public String getNo_guia() {
		// For example, new Cuerpoimporteguiascircuitos(null, "X").getNo_guia() returns "" rather
		// than null.
		if (this.no_guia == null) return ""; 
		return no_guia; 
	}

	/**
	 * @return cla_talon
	 */
	public String getCla_talon() {
		if (this.cla_talon == null) return ""; 
		return cla_talon; 
	}

	/**
	 * @return importeseguro
	 */
	public double getImporteseguro() {
		return importeseguro; 
	}

	/**
	 * @return tiposeguro
	 */
	public int getTiposeguro() {
		return tiposeguro; 
	}

	/**
	 * @return idseguro
	 */
	public int getIdseguro() {
		return idseguro; 
	}

	
}
