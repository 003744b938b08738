/*
 * Holds one record's values as private fields behind setters and getters, with no logic besides a
 * null guard on the single String field. The two-int constructor fills only idconsecutivo and
 * idfactura, so every other field keeps its Java default until its setter is called.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Facturasenviadas implements GenericModel {

	private int idconsecutivo;

	private int idfactura;

	private String correoenviado;

	private Date fechaenvio;

	private Date horaenvio;

	private int idpersonal;

	public Facturasenviadas() {
	}

	public Facturasenviadas(int idconsecutivo, int idfactura) {
		this();

		this.idconsecutivo = idconsecutivo;
		this.idfactura = idfactura;
	}

	public void setIdconsecutivo(int idconsecutivo) {
		this.idconsecutivo = idconsecutivo;
	}

	public void setIdfactura(int idfactura) {
		this.idfactura = idfactura;
	}

	public void setCorreoenviado(String correoenviado) {
		this.correoenviado = correoenviado;
	}

	public void setFechaenvio(Date fechaenvio) {
		this.fechaenvio = fechaenvio;
	}

	public void setHoraenvio(Date horaenvio) {
		this.horaenvio = horaenvio;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}


	public int getIdconsecutivo() {
		return this.idconsecutivo;
	}

	public int getIdfactura() {
		return this.idfactura;
	}

	/**
	 * A stored null comes back as "", so this getter never returns null. Callers cannot tell an
	 * unset value from an empty one: setCorreoenviado(null) followed by this call yields "".
	 */
	public String getCorreoenviado() {
		if (this.correoenviado == null) {
			return "";
		} else {
			return this.correoenviado;
		}
	}

	public Date getFechaenvio() {
		return this.fechaenvio;
	}

	public Date getHoraenvio() {
		return this.horaenvio;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

}
