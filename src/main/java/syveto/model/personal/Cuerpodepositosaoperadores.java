/*
 * Holds one row identified by the long idcuepodep, linking iddepositosaoperadores to an operador,
 * a tarjeta, a unidad and an importe, plus tipo and confirmado ints. Setters store values
 * unchecked and getters return them. The one exception is getReferencia, which maps null to an
 * empty string.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Cuerpodepositosaoperadores implements GenericModel {
	private int iddepositosaoperadores;
	private int idoperador;
	private int idtarjeta;
	private double importe;
	private int idunidad;
	private int tipounidad;
	private String referencia;
	/**
	 * Unlike the int ids, this is a long, so values above 2147483647 fit here but would not fit
	 * the int setters of the other fields.
	 */
	private long idcuepodep;
	private int tipo;
	private int confirmado;

	public Cuerpodepositosaoperadores() {
		super();
	}

	/**
	 * Sets only idcuepodep; every other field keeps its default of 0, 0.0 or null.
	 */
	public Cuerpodepositosaoperadores(long idcuepodep) {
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
	 * Stored as given with no sign or rounding check, so -150.5 reads back as -150.5.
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

	public void setConfirmado(int _confirmado) {
		this.confirmado = _confirmado;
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

	public int getConfirmado() {
		return this.confirmado;
	}

}
