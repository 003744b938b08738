/*
 * Holds one row keyed by the long idcuepodep, with the same nine fields as
 * Cuerpodepositosaoperadorescancelados and no confirmado field. Setters store values without
 * checks and getters hand them back unchanged. The exception is getReferencia, which reports a
 * null referencia as an empty string.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Cuerpodepositosaoperadoreshost implements GenericModel {
	private int iddepositosaoperadores;
	private int idoperador;
	private int idtarjeta;
	private double importe;
	private int idunidad;
	private int tipounidad;
	private String referencia;
	/**
	 * This is the only field typed long; the int ids beside it default to 0 when unset, which
	 * cannot be told apart from a stored 0.
	 */
	private long idcuepodep;
	private int tipo;

	public Cuerpodepositosaoperadoreshost() {
		super();
	}

	public Cuerpodepositosaoperadoreshost(long idcuepodep) {
		this();
		this.idcuepodep = idcuepodep;
	}

	public void setIddepositosaoperadores(int _iddepositosaoperadores) {
		this.iddepositosaoperadores = _iddepositosaoperadores;
	}

	public void setIdoperador(int _idoperador) {
		this.idoperador = _idoperador;
	}

	public void setIdtarjeta(int _idtarjeta) {
		this.idtarjeta = _idtarjeta;
	}

	/**
	 * No rounding is applied; 99.999 is kept as passed.
	 */
	public void setImporte(double _importe) {
		this.importe = _importe;
	}

	public void setIdunidad(int _idunidad) {
		this.idunidad = _idunidad;
	}

	public void setTipounidad(int _tipounidad) {
		this.tipounidad = _tipounidad;
	}

	public void setReferencia(String _referencia) {
		this.referencia = _referencia;
	}

	public void setIdcuepodep(long _idcuepodep) {
		this.idcuepodep = _idcuepodep;
	}

	public void setTipo(int _tipo) {
		this.tipo = _tipo;
	}

	public int getIddepositosaoperadores() {
		return this.iddepositosaoperadores;
	}

	public int getIdoperador() {
		return this.idoperador;
	}

	public int getIdtarjeta() {
		return this.idtarjeta;
	}

	public double getImporte() {
		return this.importe;
	}

	public int getIdunidad() {
		return this.idunidad;
	}

	public int getTipounidad() {
		return this.tipounidad;
	}

	/**
	 * Null maps to "", so code reading a fresh instance gets "" rather than null.
	 */
	public String getReferencia() {
		if (this.referencia == null) {
			return "";
		} else
			return this.referencia;
	}

	public long getIdcuepodep() {
		return this.idcuepodep;
	}

	public int getTipo() {
		return this.tipo;
	}

}
