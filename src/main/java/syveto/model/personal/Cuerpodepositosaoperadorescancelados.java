/*
 * Holds one row with the same fields and accessors as Cuerpodepositosaoperadores except
 * confirmado, keyed by the long idcuepodep. Setters store values unchecked and getters return
 * them. Only getReferencia alters its output, turning null into an empty string.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Cuerpodepositosaoperadorescancelados implements GenericModel {
	private int iddepositosaoperadores;
	private int idoperador;
	private int idtarjeta;
	private double importe;
	private int idunidad;
	private int tipounidad;
	private String referencia;
	private long idcuepodep;
	private int tipo;

	public Cuerpodepositosaoperadorescancelados() {
		super();
	}

	/**
	 * Chains to the no-arg constructor, then sets only idcuepodep; ids and amounts stay 0 and
	 * referencia stays null until set.
	 */
	public Cuerpodepositosaoperadorescancelados(long idcuepodep) {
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
	 * Returning "" spares callers a null check, but a value set to "" and one never set look the
	 * same here.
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
