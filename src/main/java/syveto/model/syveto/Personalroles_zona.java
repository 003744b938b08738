/*
 * Mutable holder keyed by idpersonal and idrol, implementing GenericModel, that adds the String
 * idoficina_zona to the same pair.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

public class Personalroles_zona implements GenericModel {

	private int idpersonal;
	private long idrol;
	private String idoficina_zona;

	public Personalroles_zona () {
		super ();
		
	}

	/**
	 * Leaves idoficina_zona null, so getIdoficina_zona returns "" until setIdoficina_zona is
	 * called.
	 */
	public Personalroles_zona (int idpersonal, long idrol) {
		this ();
		this.idpersonal = idpersonal;
		this.idrol = idrol;
		
	}

	public void setIdpersonal (int idpersonal) {
		this.idpersonal = idpersonal;		
	}

	public void setIdrol (long idrol) {
		this.idrol = idrol;		
	}

	public void setIdoficina_zona (String idoficina_zona) {
		this.idoficina_zona = idoficina_zona;		
	}

	public int getIdpersonal () {
		return this.idpersonal;
	}

	public long getIdrol () {
		return this.idrol;
	}

	public String getIdoficina_zona () {
		if(this.idoficina_zona == null) return "";
		return this.idoficina_zona;
	}

}
