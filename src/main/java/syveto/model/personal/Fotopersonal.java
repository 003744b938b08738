/*
 * Mutable GenericModel bean pairing an int key with two images and two Date values; the
 * one-argument constructor fills only the key.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.sql.Blob;
import java.util.Date;

public class Fotopersonal implements GenericModel {
	
	private int idpersonal;
	/**
	 * The front image is a java.sql.Blob while the profile one is a String, so the two are set and
	 * read in different forms.
	 */
	private Blob fotofrente;
	private String fotoperfil;
	private Date fechafotofre;
	private Date fechafotoper;

	public Fotopersonal() {
	}

	public Fotopersonal(int idpersonal) {
		this();
		this.idpersonal = idpersonal;
	}

	//setters...................
	public  void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public  void setFotofrente(Blob fotofrente) {
		this.fotofrente = fotofrente;
	}

	public  void setFotoperfil(String fotoperfil) {
		this.fotoperfil = fotoperfil;
	}

	public  void setFechafotofre(Date fechafotofre) {
		this.fechafotofre = fechafotofre;
	}

	public  void setFechafotoper(Date fechafotoper) {
		this.fechafotoper = fechafotoper;
	}

	//getters...................
	public  int getIdpersonal() {
		return this.idpersonal;
	}

	public  Blob getFotofrente() {
		return this.fotofrente;
	}

	/**
	 * A null profile value comes back as "", while the Blob getter still returns null when unset.
	 */
	public  String getFotoperfil() {
		if (this.fotoperfil == null) {
			return "";
		}
		return this.fotoperfil;
	}

	public  Date getFechafotofre() {
		return this.fechafotofre;
	}

	public  Date getFechafotoper() {
		return this.fechafotoper;
	}

}
