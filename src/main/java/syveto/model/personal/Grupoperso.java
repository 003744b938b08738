/*
 * Mutable GenericModel bean of four int values; the three-argument constructor fills idgpoperso,
 * idgrupo and idpersonal in that order.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Grupoperso implements GenericModel {
	
	private int idgpoperso;
	private int idgrupo;
	private int idpersonal;
	/**
	 * permiso is left at 0 by both constructors and changes only through setPermiso.
	 */
	private int permiso;

	public Grupoperso() {
	}

	/**
	 * All three arguments are int, so swapping idgrupo and idpersonal compiles and stores each
	 * under the other's field.
	 */
	public Grupoperso(int idgpoperso, int idgrupo, int idpersonal) {
		this();
		this.idgpoperso = idgpoperso;
		this.idgrupo = idgrupo;
		this.idpersonal = idpersonal;
	}

	//setters...................
	public void setIdgpoperso(int idgpoperso) {
		this.idgpoperso = idgpoperso;
	}

	public void setIdgrupo(int idgrupo) {
		this.idgrupo = idgrupo;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setPermiso(int permiso) {
		this.permiso = permiso;
	}

	//getters...................
	public int getIdgpoperso() {
		return this.idgpoperso;
	}

	public int getIdgrupo() {
		return this.idgrupo;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public int getPermiso() {
		return this.permiso;
	}

}
