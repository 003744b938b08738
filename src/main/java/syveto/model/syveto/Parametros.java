/*
 * Mutable holder for one row keyed by the int idparametro, implementing GenericModel, that also
 * carries idprograma and the String pair nombre and valor.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

public class Parametros implements GenericModel {

	private int idparametro;
	private int idprograma;
	private String nombre;
	private String valor;

	public Parametros () {
		super ();
		
	}

	public Parametros (int idparametro) {
		this ();
		this.idparametro = idparametro;
		
	}

	public void setIdparametro (int idparametro) {
		this.idparametro = idparametro;		
	}

	public void setIdprograma (int idprograma) {
		this.idprograma = idprograma;		
	}

	public void setNombre (String nombre) {
		this.nombre = nombre;		
	}

	public void setValor (String valor) {
		this.valor = valor;		
	}

	public int getIdparametro () {
		return this.idparametro;
	}

	public int getIdprograma () {
		return this.idprograma;
	}

	public String getNombre () {
		if(this.nombre == null) return "";
		return this.nombre;
	}

	/**
	 * valor is held as text. A null value and an empty one both come back as "", and any
	 * conversion to a number or flag is left to the caller.
	 */
	public String getValor () {
		if(this.valor == null) return "";
		return this.valor;
	}

}
