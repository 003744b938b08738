/*
 * Holds an int key, a java.sql.Blob and a Date behind plain accessors. The Blob reference is
 * stored and handed back unchanged, and the int constructor leaves it and the Date null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.sql.Blob;
import java.util.Date;

public class Fotofirmas implements GenericModel {

	private int idfirma;

	private Blob fotogeneral;

	private Date fechafoto;

	public Fotofirmas() {
	}

	public Fotofirmas(int idfirma) {
		this();

		this.idfirma = idfirma;
	}

	public void setIdfirma(int idfirma) {
		this.idfirma = idfirma;
	}

	public void setFotogeneral(Blob fotogeneral) {
		this.fotogeneral = fotogeneral;
	}

	public void setFechafoto(Date fechafoto) {
		this.fechafoto = fechafoto;
	}


	public int getIdfirma() {
		return this.idfirma;
	}

	public Blob getFotogeneral() {
		return this.fotogeneral;
	}

	public Date getFechafoto() {
		return this.fechafoto;
	}

}
