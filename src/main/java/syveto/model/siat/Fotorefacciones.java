/*
 * Keeps an int key, a java.sql.Blob and a Date behind accessors with no checks. The int
 * constructor sets only idrefaccion, so getFotogeneral returns null until setFotogeneral is
 * called; the Blob reference is passed through unchanged.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.sql.Blob;
import java.util.Date;

public class Fotorefacciones implements GenericModel {

	private int idrefaccion;

	private Blob fotogeneral;

	private Date fechafoto;

	public Fotorefacciones() {
	}

	public Fotorefacciones(int idrefaccion) {
		this();

		this.idrefaccion = idrefaccion;
	}

	public void setIdrefaccion(int idrefaccion) {
		this.idrefaccion = idrefaccion;
	}

	public void setFotogeneral(Blob fotogeneral) {
		this.fotogeneral = fotogeneral;
	}

	public void setFechafoto(Date fechafoto) {
		this.fechafoto = fechafoto;
	}


	public int getIdrefaccion() {
		return this.idrefaccion;
	}

	public Blob getFotogeneral() {
		return this.fotogeneral;
	}

	public Date getFechafoto() {
		return this.fechafoto;
	}

}
