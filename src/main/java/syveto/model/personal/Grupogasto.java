/*
 * Mutable GenericModel bean made only of three int values; the two-argument constructor fills
 * idgrupo and idgasto as a pair.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Grupogasto implements GenericModel {
	
	private int idgrupo;
	private int idgasto;
	/**
	 * idpersonal is not part of the constructor and stays 0 until setIdpersonal is called.
	 */
	private int idpersonal;

	public Grupogasto() {
	}

	public Grupogasto(int idgrupo,int idgasto) {
		this();
		this.idgrupo = idgrupo;
		this.idgasto = idgasto;
	}

	//setters...................
	public void setIdgrupo(int idgrupo) {
		this.idgrupo = idgrupo;
	}

	public void setIdgasto(int idgasto) {
		this.idgasto = idgasto;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	//getters...................
	public int getIdgrupo() {
		return this.idgrupo;
	}

	public int getIdgasto() {
		return this.idgasto;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

}
