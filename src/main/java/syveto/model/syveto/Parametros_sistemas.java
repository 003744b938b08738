/*
 * Mutable holder for one row keyed by the pair idparametro and idsistema, implementing
 * GenericModel, with a single String valor.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

public class Parametros_sistemas implements GenericModel {

	private int idparametro;
	private int idsistema;
	private String valor;

	public Parametros_sistemas () {
		super ();
		
	}

	public Parametros_sistemas (int idparametro, int idsistema) {
		this ();
		this.idparametro = idparametro;
		this.idsistema = idsistema;
		
	}

	public void setIdparametro (int idparametro) {
		this.idparametro = idparametro;		
	}

	public void setIdsistema (int idsistema) {
		this.idsistema = idsistema;		
	}

	public void setValor (String valor) {
		this.valor = valor;		
	}

	public int getIdparametro () {
		return this.idparametro;
	}

	public int getIdsistema () {
		return this.idsistema;
	}

	/**
	 * Returns "" when valor has never been set, including after the no-argument constructor, which
	 * also leaves both ids at 0.
	 */
	public String getValor () {
		if(this.valor == null) return "";
		return this.valor;
	}

}
