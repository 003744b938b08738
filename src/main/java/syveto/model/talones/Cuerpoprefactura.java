/*
 * Describes one line of a prefactura: package counts, a description, weights, dimensions and
 * several price fields, all kept as independent mutable values. The four-argument constructor sets
 * cla_talon, bultos, empaque and que_contiene. Setters fill the rest in any order with no
 * validation. Only the three String getters alter what they return, mapping null to "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Cuerpoprefactura implements GenericModel {

	/**
	 * With the no-argument constructor, every double reads 0.0, every int reads 0, and every
	 * String getter returns "".
	 */
	private String cla_talon;
	private int bultos;
	private int etiquetas;
	private String empaque;
	private String que_contiene;
	/**
	 * The weight, volume and dimension fields (pesot, mts3, pesoe, largo, ancho, alto, pesototal)
	 * are stored independently. No method derives one from the others, so setting largo, ancho and
	 * alto to 2.0, 1.0 and 0.5 still leaves mts3 at whatever was last assigned, 0.0 by default.
	 */
	private double pesot;
	private double mts3;
	private double pesoe;
	/**
	 * precio, preciocalculado and preciopromocion are three separate doubles. Nothing in this
	 * class picks between them or computes one from another, and idpromocion is not linked to
	 * preciopromocion here.
	 */
	private double precio;
	private int noconvenio;
	private double preciocalculado;
	private int tipocobro;
	private double largo;
	private double ancho;
	private double alto;
	private double pesototal;
	private double idflete;
	private int idpromocion;
	private double preciopromocion;
	
	public Cuerpoprefactura() {
		super();
	}

	/**
	 * @param cla_talon
	 * @param bultos
	 * @param empaque
	 * @param que_contiene
	 */
	public Cuerpoprefactura(String cla_talon, int bultos, String empaque,
			String que_contiene) {
		// After this(), only these four fields are assigned. etiquetas, noconvenio, tipocobro,
		// idpromocion and every double stay at their zero defaults.
		this();
		this.cla_talon = cla_talon;
		this.bultos = bultos;
		this.empaque = empaque;
		this.que_contiene = que_contiene;
	}

	
	/**
	 * @param cla_talon
	 */
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	/**
	 * @param bultos
	 */
	public void setBultos(int bultos) {
		this.bultos = bultos;
	}

	/**
	 * @param etiquetas
	 */
	public void setEtiquetas(int etiquetas) {
		this.etiquetas = etiquetas;
	}

	/**
	 * @param empaque
	 */
	public void setEmpaque(String empaque) {
		this.empaque = empaque;
	}

	/**
	 * @param que_contiene
	 */
	public void setQue_contiene(String que_contiene) {
		this.que_contiene = que_contiene;
	}

	/**
	 * @param pesot
	 */
	public void setPesot(double pesot) {
		this.pesot = pesot;
	}

	/**
	 * @param mts3
	 */
	public void setMts3(double mts3) {
		this.mts3 = mts3;
	}

	/**
	 * @param pesoe
	 */
	public void setPesoe(double pesoe) {
		this.pesoe = pesoe;
	}

	/**
	 * @param precio
	 */
	public void setPrecio(double precio) {
		this.precio = precio;
	}

	/**
	 * @param noconvenio
	 */
	public void setNoconvenio(int noconvenio) {
		this.noconvenio = noconvenio;
	}

	/**
	 * @param preciocalculado
	 */
	public void setPreciocalculado(double preciocalculado) {
		this.preciocalculado = preciocalculado;
	}

	/**
	 * @param tipocobro
	 */
	public void setTipocobro(int tipocobro) {
		this.tipocobro = tipocobro;
	}

	/**
	 * @param largo
	 */
	public void setLargo(double largo) {
		this.largo = largo;
	}

	/**
	 * @param ancho
	 */
	public void setAncho(double ancho) {
		this.ancho = ancho;
	}

	/**
	 * @param alto
	 */
	public void setAlto(double alto) {
		this.alto = alto;
	}

	/**
	 * @param pesototal
	 */
	public void setPesototal(double pesototal) {
		this.pesototal = pesototal;
	}

	/**
	 * @param idflete
	 */
	public void setIdflete(double idflete) {
		this.idflete = idflete;
	}

	/**
	 * @param idpromocion
	 */
	public void setIdpromocion(int idpromocion) {
		this.idpromocion = idpromocion;
	}

	/**
	 * @param preciopromocion
	 */
	public void setPreciopromocion(double preciopromocion) {
		this.preciopromocion = preciopromocion;
	}

	/**
	 * @return cla_talon
	 */
	public String getCla_talon() {
		// A null cla_talon is returned as "", matching the other String getters in this class.
		if (this.cla_talon == null) return ""; 
		return cla_talon; 
	}

	/**
	 * @return bultos
	 */
	public int getBultos() {
		return bultos; 
	}

	/**
	 * @return etiquetas
	 */
	public int getEtiquetas() {
		return etiquetas; 
	}

	/**
	 * @return empaque
	 */
	public String getEmpaque() {
		// Returns "" for a null empaque, so a row built with the no-argument constructor reports
		// an empty value.
		if (this.empaque == null) return ""; 
		return empaque; 
	}

	/**
	 * @return que_contiene
	 */
	public String getQue_contiene() {
		// Follows the same null-to-empty rule for que_contiene.
		if (this.que_contiene == null) return ""; 
		return que_contiene; 
	}

	/**
	 * @return pesot
	 */
	public double getPesot() {
		return pesot; 
	}

	/**
	 * @return mts3
	 */
	public double getMts3() {
		return mts3; 
	}

	/**
	 * @return pesoe
	 */
	public double getPesoe() {
		return pesoe; 
	}

	/**
	 * @return precio
	 */
	public double getPrecio() {
		return precio; 
	}

	/**
	 * @return noconvenio
	 */
	public int getNoconvenio() {
		return noconvenio; 
	}

	/**
	 * @return preciocalculado
	 */
	public double getPreciocalculado() {
		return preciocalculado; 
	}

	/**
	 * @return tipocobro
	 */
	public int getTipocobro() {
		return tipocobro; 
	}

	/**
	 * @return largo
	 */
	public double getLargo() {
		return largo; 
	}

	/**
	 * @return ancho
	 */
	public double getAncho() {
		return ancho; 
	}

	/**
	 * @return alto
	 */
	public double getAlto() {
		return alto; 
	}

	/**
	 * @return pesototal
	 */
	public double getPesototal() {
		return pesototal; 
	}

	/**
	 * @return idflete
	 */
	public double getIdflete() {
		return idflete; 
	}

	/**
	 * @return idpromocion
	 */
	public int getIdpromocion() {
		return idpromocion; 
	}

	/**
	 * @return preciopromocion
	 */
	public double getPreciopromocion() {
		// Returns the stored value directly. It is 0.0 until setPreciopromocion runs, whatever
		// idpromocion holds.
		return preciopromocion; 
	}

	
}
