/*
 * A mutable bean for one monedas row. Its no-argument constructor lets a loader create it empty
 * and then fill each column through its setter.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de la tabla talones.monedas
 */
public class Monedas implements GenericModel {

	private double idmoneda;
	private String nombre;
	private Date fecha;
	private double valor;

	public Monedas() {
	}

	public void setIdmoneda(double idmoneda) {
		this.idmoneda = idmoneda;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public double getIdmoneda() {
		return idmoneda;
	}

	public String getNombre() {
		// A null nombre reads as "", while getFecha can still return null.
		return nombre == null ? "" : nombre;
	}

	public Date getFecha() {
		return fecha;
	}

	public double getValor() {
		return valor;
	}
}
