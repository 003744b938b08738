/*
 * Mutable record whose second constructor takes three values together, with further text fields
 * and two double amounts that are set separately. String getters turn null into "", while the int
 * and double getters return the raw field, so unset numbers read as 0.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Valesporrelacion implements GenericModel {
	private int numerorelacion;
	private String idvale;
	private int indice;
	private String clave;
	private String idoficina;
	/**
	 * Both received amounts are independent doubles; nothing here sums them or checks one against
	 * the other.
	 */
	private double gasolinarecibida;
	private double efectivorecibido;
	private String facturagasolinera;
	private int idgasolinera;

	public Valesporrelacion() {
	}

	/**
	 * Sets numerorelacion, idvale and idgasolinera together; indice, clave, idoficina, the two
	 * amounts and facturagasolinera stay at their defaults.
	 */
	public Valesporrelacion(int numerorelacion, String idvale, int idgasolinera) {
	this();
		this.numerorelacion = numerorelacion;
		this.idvale = idvale;
		this.idgasolinera = idgasolinera;
	}

	public void setNumerorelacion(int numerorelacion) {
		this.numerorelacion = numerorelacion;
	}

	public void setIdvale(String idvale) {
		this.idvale = idvale;
	}

	public void setIndice(int indice) {
		this.indice = indice;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setGasolinarecibida(double gasolinarecibida) {
		this.gasolinarecibida = gasolinarecibida;
	}

	public void setEfectivorecibido(double efectivorecibido) {
		this.efectivorecibido = efectivorecibido;
	}

	public void setFacturagasolinera(String facturagasolinera) {
		this.facturagasolinera = facturagasolinera;
	}

	public void setIdgasolinera(int idgasolinera) {
		this.idgasolinera = idgasolinera;
	}

	public int getNumerorelacion() {
		return numerorelacion;
	}

	public String getIdvale() {
		return (idvale == null) ? "" : idvale;
	}

	public int getIndice() {
		return indice;
	}

	public String getClave() {
		return (clave == null) ? "" : clave;
	}

	public String getIdoficina() {
		return (idoficina == null) ? "" : idoficina;
	}

	public double getGasolinarecibida() {
		return gasolinarecibida;
	}

	public double getEfectivorecibido() {
		return efectivorecibido;
	}

	public String getFacturagasolinera() {
		// Returns "" for an unset value, so a caller testing for a missing invoice must compare
		// with the empty string, not with null.
		return (facturagasolinera == null) ? "" : facturagasolinera;
	}

	public int getIdgasolinera() {
		return idgasolinera;
	}

}
