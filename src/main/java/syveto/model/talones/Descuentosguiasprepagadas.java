/*
 * Stores one discount row: an id, an int range given by rangoinicial and rangofinal, a percentage,
 * a status and a creation date. The one-argument constructor sets only iddescuento, and setters
 * fill the rest. Getters return stored values unchanged, so an unset fechaalta reads as null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Descuentosguiasprepagadas implements GenericModel {

	private int iddescuento;
	/**
	 * Nothing here requires rangoinicial to be less than or equal to rangofinal. The setters
	 * accept the two bounds in any order, and no method tests whether a value lies between them.
	 */
	private int rangoinicial;
	private int rangofinal;
	/**
	 * porcenajedescuento is stored exactly as given. This class doesn't fix whether ten percent is
	 * written as 10 or as 0.10.
	 */
	private double porcenajedescuento;
	private int estatus;
	private Date fechaalta;
	
	public Descuentosguiasprepagadas() {
		super();
	}

	/**
	 * @param iddescuento
	 */
	public Descuentosguiasprepagadas(int iddescuento) {
		// After this(), only iddescuento is assigned. The range, percentage and estatus stay 0,
		// and fechaalta stays null.
		this();
		this.iddescuento = iddescuento;
	}

	
	/**
	 * @param iddescuento
	 */
	public void setIddescuento(int iddescuento) {
		this.iddescuento = iddescuento;
	}

	/**
	 * @param rangoinicial
	 */
	public void setRangoinicial(int rangoinicial) {
		this.rangoinicial = rangoinicial;
	}

	/**
	 * @param rangofinal
	 */
	public void setRangofinal(int rangofinal) {
		this.rangofinal = rangofinal;
	}

	/**
	 * @param porcenajedescuento
	 */
	public void setPorcenajedescuento(double porcenajedescuento) {
		this.porcenajedescuento = porcenajedescuento;
	}

	/**
	 * @param estatus
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	/**
	 * @param fechaalta
	 */
	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	/**
	 * @return iddescuento
	 */
	public int getIddescuento() {
		return iddescuento; 
	}

	/**
	 * @return rangoinicial
	 */
	public int getRangoinicial() {
		return rangoinicial; 
	}

	/**
	 * @return rangofinal
	 */
	public int getRangofinal() {
		return rangofinal; 
	}

	/**
	 * @return porcenajedescuento
	 */
	public double getPorcenajedescuento() {
		return porcenajedescuento; 
	}

	/**
	 * @return estatus
	 */
	public int getEstatus() {
		return estatus; 
	}

	/**
	 * @return fechaalta
	 */
	public Date getFechaalta() {
		// Returns the same Date reference that was stored, or null if setFechaalta was never
		// called.
		return fechaalta; 
	}

	
}
