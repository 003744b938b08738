/*
 * Holds one row keyed by idnominaestibadores, idpersonal and idtipocontestado, with a tarjeta id,
 * sueldo, deducciones, two net amounts and tiponomina. All fields are primitives, so no getter can
 * return null, and unset fields read as 0 or 0.0.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Cuerponominaestibadores implements GenericModel {
	private int idnominaestibadores;
	private int idpersonal;
	private int idtarjeta;
	private double sueldo;
	private double deducciones;
	/**
	 * Kept apart from sueldoneto; the two can hold different values and neither setter touches the
	 * other.
	 */
	private double sueldonetofiscal;
	/**
	 * Independent of sueldo and deducciones: with sueldo 1000.0 and deducciones 200.0 set, this
	 * still reads 0.0 until setSueldoneto stores 800.0 or any other value.
	 */
	private double sueldoneto;
	private int tiponomina;
	private int idtipocontestado;

	public Cuerponominaestibadores() {
		super();
	}

	/**
	 * The third argument fills idtipocontestado, not idtarjeta; idtarjeta and tiponomina remain 0
	 * after this constructor.
	 */
	public Cuerponominaestibadores(int idnominaestibadores, int idpersonal,
			int idtipocontestado) {
		this();
		this.idnominaestibadores = idnominaestibadores;
		this.idpersonal = idpersonal;
		this.idtipocontestado = idtipocontestado;
	}

	public void setIdnominaestibadores(int _idnominaestibadores) {
		this.idnominaestibadores = _idnominaestibadores;
	}

	public void setIdpersonal(int _idpersonal) {
		this.idpersonal = _idpersonal;
	}

	public void setIdtarjeta(int _idtarjeta) {
		this.idtarjeta = _idtarjeta;
	}

	public void setSueldo(double _sueldo) {
		this.sueldo = _sueldo;
	}

	public void setDeducciones(double _deducciones) {
		this.deducciones = _deducciones;
	}

	public void setSueldonetofiscal(double _sueldonetofiscal) {
		this.sueldonetofiscal = _sueldonetofiscal;
	}

	public void setSueldoneto(double _sueldoneto) {
		this.sueldoneto = _sueldoneto;
	}

	public void setTiponomina(int _tiponomina) {
		this.tiponomina = _tiponomina;
	}

	public void setIdtipocontestado(int _idtipocontestado) {
		this.idtipocontestado = _idtipocontestado;
	}

	public int getIdnominaestibadores() {
		return this.idnominaestibadores;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public int getIdtarjeta() {
		return this.idtarjeta;
	}

	public double getSueldo() {
		return this.sueldo;
	}

	public double getDeducciones() {
		return this.deducciones;
	}

	public double getSueldonetofiscal() {
		return this.sueldonetofiscal;
	}

	public double getSueldoneto() {
		return this.sueldoneto;
	}

	public int getTiponomina() {
		return this.tiponomina;
	}

	public int getIdtipocontestado() {
		return this.idtipocontestado;
	}

}
