/*
 * Holds one row keyed by iddocumentopendiente, idoficina and idtiporeq, set together by the
 * three-argument constructor, with valor, fechamod, horamod and idpersonal stored as given. Only
 * the String getters guard against null, returning "" instead.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Requerimientosdocumento implements GenericModel{

	private int iddocumentopendiente;
	private String idoficina;
	private int idtiporeq;
	private String valor;
	private Date fechamod;
	/**
	 * horamod is a Date just like fechamod; both stay null until set and are stored and returned
	 * by reference, so mutating either Date object outside this class changes the row.
	 */
	private Date horamod;
	private int idpersonal;

	public Requerimientosdocumento() {
	}

	public Requerimientosdocumento(
		int iddocumentopendiente,
		String idoficina,
		int idtiporeq
	) {
		this();
		this.iddocumentopendiente = iddocumentopendiente;
		this.idoficina = idoficina;
		this.idtiporeq = idtiporeq;
	}

	public void setIddocumentopendiente( int value ) {
		this.iddocumentopendiente = value;
	}

	public void setIdoficina( String value ) {
		this.idoficina = value;
	}

	public void setIdtiporeq( int value ) {
		this.idtiporeq = value;
	}

	public void setValor( String value ) {
		this.valor = value;
	}

	public void setFechamod( Date value ) {
		this.fechamod = value;
	}

	public void setHoramod( Date value ) {
		this.horamod = value;
	}

	public void setIdpersonal( int value ) {
		this.idpersonal = value;
	}

	public int getIddocumentopendiente() {
		return this.iddocumentopendiente;
	}

	public String getIdoficina() {
		if ( this.idoficina == null) {
			return "";
		} else {
			return this.idoficina;
		}
	}

	public int getIdtiporeq() {
		return this.idtiporeq;
	}

	public String getValor() {
		if ( this.valor == null) {
			return "";
		} else {
			return this.valor;
		}
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}
}
