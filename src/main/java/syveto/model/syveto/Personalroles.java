/*
 * Mutable holder for one pairing of an int idpersonal with a long idrol, implementing
 * GenericModel. Both fields read 0 until set and are returned as stored.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

public class Personalroles implements GenericModel {

	private int idpersonal;
	private long idrol;

	public Personalroles () {
		super ();
		
	}

	public Personalroles (int idpersonal, long idrol) {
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

	public int getIdpersonal () {
		return this.idpersonal;
	}

	public long getIdrol () {
		return this.idrol;
	}

}
