/*
 * Holds one row as a mutable GenericModel bean whose two-argument constructor sets the pair idbono
 * and idbanco. The String getters for idoficina and layout return an empty string in place of
 * null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Layoutbonosmensuales implements GenericModel {
	// Fields
	private long idbono;

	private int idbanco;

	private String idoficina;

	private String layout;

	private java.util.Date fechamod;

	private java.util.Date horamod;

	// Constructors
	public Layoutbonosmensuales() {
	}

	public Layoutbonosmensuales(long idbono, int idbanco) {
		this();

		this.idbono = idbono;
		this.idbanco = idbanco;
	}

	public void setIdbono(long idbono) {
		this.idbono = idbono;
	}

	public void setIdbanco(int idbanco) {
		this.idbanco = idbanco;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public void setFechamod(java.util.Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod) {
		this.horamod = horamod;
	}

	public long getIdbono() {
		return this.idbono;
	}

	public int getIdbanco() {
		return this.idbanco;
	}

	public String getIdoficina() {
		if (this.idoficina == null) {
			return "";
		}

		return this.idoficina;
	}

	/**
	 * An unset layout reads as an empty string, so code that writes it out never gets null but
	 * also cannot detect that it was never assigned.
	 */
	public String getLayout() {
		if (this.layout == null) {
			return "";
		}

		return this.layout;
	}

	public java.util.Date getFechamod() {
		return this.fechamod;
	}

	public java.util.Date getHoramod() {
		return this.horamod;
	}

}
