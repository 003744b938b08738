/*
 * Mutable six-field record implementing GenericModel with four int fields and date and time stored
 * as two separate Date fields; the one-argument constructor sets only idprecancelar.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Precancelar_bitacora implements GenericModel {

	private int idprecancelar;
	private int idbitacora_entrega;
	private int idmotivo;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Precancelar_bitacora() {
	}

	public Precancelar_bitacora(int idprecancelar) {
		this();
		this.idprecancelar = idprecancelar;
	}

	public void setIdprecancelar(int idprecancelar) {
		this.idprecancelar = idprecancelar;
	}

	public void setIdbitacora_entrega(int idbitacora_entrega) {
		this.idbitacora_entrega = idbitacora_entrega;
	}

	public void setIdmotivo(int idmotivo) {
		this.idmotivo = idmotivo;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * fechamod and horamod are set independently and no getter combines them, so callers needing a
	 * full timestamp must read both.
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdprecancelar() {
		return idprecancelar;
	}

	public int getIdbitacora_entrega() {
		return idbitacora_entrega;
	}

	public int getIdmotivo() {
		return idmotivo;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * Returns the stored Date itself, null when never set.
	 */
	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}
}
