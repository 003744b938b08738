/*
 * Mutable four-field record implementing GenericModel holding two int fields and two String
 * fields; the two-argument constructor sets both ints while nombre and valor come from setters.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

public class Parametros implements GenericModel {

	private int idprograma;
	private int idparametro;
	private String nombre;
	private String valor;

	public Parametros() {
	}

	public Parametros(int idprograma, int idparametro) {
		this();
		this.idprograma = idprograma;
		this.idparametro = idparametro;
	}

	public void setIdprograma(int idprograma) {
		this.idprograma = idprograma;
	}

	public void setIdparametro(int idparametro) {
		this.idparametro = idparametro;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public int getIdprograma() {
		return idprograma;
	}

	public int getIdparametro() {
		return idparametro;
	}

	public String getNombre() {
		if (this.nombre == null)
			return "";
		return this.nombre;
	}

	/**
	 * Null valor comes back as an empty string, so new Parametros(3, 7).getValor() is "" until
	 * setValor runs.
	 */
	public String getValor() {
		if (this.valor == null)
			return "";
		return this.valor;
	}
}
