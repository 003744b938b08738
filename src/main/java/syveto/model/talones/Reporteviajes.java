/*
 * Holds one report row as plain mutable state: int and double figures plus a single String, each
 * written and read through a matching setter and getter with no checks and no derived values. The
 * one-argument constructor fills only idreporte and leaves every other field at its Java default,
 * so callers set the rest afterwards.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Reporteviajes implements GenericModel{

	private int idreporte;
	private int numerocircuito;
	private int mes;
	private int anio;
	private int idpersonal;
	private double total;
	private double acumulado;
	private String horario;
	private double incrementodecremento;
	private int talones;
	private int administrador;
	private double objetivoventa;

	public Reporteviajes() {
	}

	/**
	 * Chains to the empty constructor, then stores the key; every numeric field stays 0 or 0.0 and
	 * horario stays null until its setter runs.
	 */
	public Reporteviajes(
		int idreporte
	) {
		this();
		this.idreporte = idreporte;
	}

	public void setIdreporte( int value ) {
		this.idreporte = value;
	}

	public void setNumerocircuito( int value ) {
		this.numerocircuito = value;
	}

	public void setMes( int value ) {
		this.mes = value;
	}

	public void setAnio( int value ) {
		this.anio = value;
	}

	public void setIdpersonal( int value ) {
		this.idpersonal = value;
	}

	public void setTotal( double value ) {
		this.total = value;
	}

	public void setAcumulado( double value ) {
		this.acumulado = value;
	}

	public void setHorario( String value ) {
		this.horario = value;
	}

	public void setIncrementodecremento( double value ) {
		this.incrementodecremento = value;
	}

	public void setTalones( int value ) {
		this.talones = value;
	}

	public void setAdministrador( int value ) {
		this.administrador = value;
	}

	public void setObjetivoventa( double value ) {
		this.objetivoventa = value;
	}

	public int getIdreporte() {
		return this.idreporte;
	}

	public int getNumerocircuito() {
		return this.numerocircuito;
	}

	public int getMes() {
		return this.mes;
	}

	public int getAnio() {
		return this.anio;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public double getTotal() {
		return this.total;
	}

	public double getAcumulado() {
		return this.acumulado;
	}

	/**
	 * Never returns null: an unset or null-set horario reads back as "", so callers cannot tell an
	 * empty String from one never set.
	 */
	public String getHorario() {
		if ( this.horario == null) {
			return "";
		} else {
			return this.horario;
		}
	}

	public double getIncrementodecremento() {
		return this.incrementodecremento;
	}

	public int getTalones() {
		return this.talones;
	}

	public int getAdministrador() {
		return this.administrador;
	}

	public double getObjetivoventa() {
		return this.objetivoventa;
	}
}
