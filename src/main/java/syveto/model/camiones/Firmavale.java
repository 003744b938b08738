/*
 * Holds a String identifier and signature; both getters return an empty string in place of null,
 * so new Firmavale() reads as two empty strings.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Firmavale implements GenericModel {

	private String idVale;
	private String firma;
	
	public Firmavale() {}
	
	public Firmavale(String idVale) {
		this();
		this.idVale = idVale;
	}

	public void setIdVale(String idVale) { this.idVale = idVale; }
	public void setFirma(String firma) { this.firma = firma; }
	
	public String getIdVale() { return (idVale == null) ? "" : this.idVale; }
	public String getFirma() { return (firma == null) ? "" : this.firma; }
	
}
