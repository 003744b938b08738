/*
 * Mutable GenericModel bean with the same fields as Fotopersonal except that both images are
 * java.sql.Blob; the one-argument constructor sets only idpersonal.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.sql.Blob;
import java.util.Date;

public class Fotopersonal2 implements GenericModel {
	
	private int idpersonal;
	private Blob fotofrente;
	/**
	 * Unlike in Fotopersonal, fotoperfil here is a Blob, so its getter has no null-to-empty
	 * fallback and returns null when unset.
	 */
	private Blob fotoperfil;
	private Date fechafotofre;
	private Date fechafotoper;

	public Fotopersonal2() {
	}

	public Fotopersonal2(int idpersonal) {
		this();
		this.idpersonal = idpersonal;
	}

	//setters...................
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFotofrente(Blob fotofrente) {
		this.fotofrente = fotofrente;
	}

	public void setFotoperfil(Blob fotoperfil) {
		this.fotoperfil = fotoperfil;
	}

	public void setFechafotofre(Date fechafotofre) {
		this.fechafotofre = fechafotofre;
	}

	public void setFechafotoper(Date fechafotoper) {
		this.fechafotoper = fechafotoper;
	}

	//getters...................
	public int getIdpersonal() {
		return this.idpersonal;
	}

	/**
	 * Both Blob getters hand back the stored reference as is; no data is read or copied here.
	 */
	public Blob getFotofrente() {
		return this.fotofrente;
	}

	public Blob getFotoperfil() {
		return this.fotoperfil;
	}

	public  Date getFechafotofre() {
		return this.fechafotofre;
	}

	public  Date getFechafotoper() {
		return this.fechafotoper;
	}

}
