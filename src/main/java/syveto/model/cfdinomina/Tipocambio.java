/*
 * Keeps one row of four double amounts, two Date fields and two int fields, storing and returning
 * each value with no other logic. No getter here replaces null, so getFecha and getHora return
 * null when unset, while the doubles read 0.0 and the ints read 0.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos para la tabla tipocambio
 */
public class Tipocambio implements GenericModel {

	private Date fecha;
	private double compra;
	private double venta;
	private double doficial;
	private double interno;
	private int idpersonal;
	private Date hora;
	private int idmoneda;

	public Tipocambio() {

	}

	/**
	 * Sets fecha and idmoneda only, so compra, venta, doficial and interno read 0.0 until their
	 * setters run.
	 */
	public Tipocambio(Date fecha, int idmoneda) {
		this();
		this.fecha = fecha;
		this.idmoneda = idmoneda;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setCompra(double compra) {
		this.compra = compra;
	}

	public void setVenta(double venta) {
		this.venta = venta;
	}

	public void setDoficial(double doficial) {
		this.doficial = doficial;
	}

	public void setInterno(double interno) {
		this.interno = interno;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setIdmoneda(int idmoneda) {
		this.idmoneda = idmoneda;
	}

	public Date getFecha() {
		return fecha;
	}

	public double getCompra() {
		return compra;
	}

	public double getVenta() {
		return venta;
	}

	public double getDoficial() {
		return doficial;
	}

	public double getInterno() {
		return interno;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getHora() {
		return hora;
	}

	public int getIdmoneda() {
		return idmoneda;
	}
}
