/*
 * Holds the folio of a web shipment remission together with the office and personnel ids tied to
 * it, using plain setters and getters.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Detaremisionesweb implements GenericModel  {
	private String folioremision;	//folio de la remision de enviosweb
	private String idoficina;		//id de la oficina del documento
	private int idpersonal;			//id del personal

	public Detaremisionesweb() {
	}

	public Detaremisionesweb(String folioremision) {
		this();
		this.folioremision = folioremision;
	}

	/**
	 * Getters / Setters
	 * 
	 */
	public void setFolioremision(String folioremision) {
		this.folioremision = folioremision;
	}
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}


	/**
	 * Both String getters return an empty string when the field is null, so a bean built with only
	 * the folio yields an empty idoficina.
	 */
	public String getFolioremision() {
		if (folioremision == null) return "";
		return folioremision;
	}
	public String getIdoficina() {
		if (idoficina == null) return "";
		return idoficina;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	
}
