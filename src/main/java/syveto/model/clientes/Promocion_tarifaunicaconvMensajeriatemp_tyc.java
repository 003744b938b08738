/*
 * Holds the same six values as Promocion_tarifaunicaconvMensajeria_tyc, plus idpersonalmod and two
 * Date fields, fecha and hora. The five-argument constructor fills the four int keys and
 * idpersonalmod. tarifa, multiplicapor and both dates keep their defaults of 0.0, 0 and null until
 * their setters run. Each getter and setter reads or writes a single field, with no checks.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Promocion_tarifaunicaconvMensajeriatemp_tyc implements GenericModel {

	private  int idconvenio;
	private  int versionconv;
	private  int idpromocion;
	private  int idcampo;
	private  double tarifa;
	private  int multiplicapor;
	private  int idpersonalmod;
	/**
	 * The setters store the Date objects they are given, and getFecha and getHora return those
	 * same objects. A caller that changes one of them also changes what this record holds.
	 */
	private  java.util.Date fecha;
	private  java.util.Date hora;

	public Promocion_tarifaunicaconvMensajeriatemp_tyc() {
	}
	
	
	public Promocion_tarifaunicaconvMensajeriatemp_tyc(int idconvenio, int versionconv, int idpromocion, int idcampo, int idpersonalmod) {
		this();
		this.idconvenio = idconvenio;
		this.versionconv = versionconv;
		this.idpromocion = idpromocion;
		this.idcampo = idcampo;
		this.idpersonalmod = idpersonalmod;
	}


	
	public void setIdconvenio(int idconvenio) {
		this.idconvenio=idconvenio;
	}

	public void setVersionconv(int versionconv) {
		this.versionconv=versionconv;
	}

	public void setIdpromocion(int idpromocion) {
		this.idpromocion=idpromocion;
	}

	public void setIdcampo(int idcampo) {
		this.idcampo=idcampo;
	}

	public void setTarifa(double tarifa) {
		this.tarifa=tarifa;
	}

	public void setMultiplicapor(int multiplicapor) {
		this.multiplicapor=multiplicapor;
	}

	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod=idpersonalmod;
	}

	public void setFecha(java.util.Date fecha) {
		this.fecha=fecha;
	}

	public void setHora(java.util.Date hora) {
		this.hora=hora;
	}

	
	public int getIdconvenio() {
		return idconvenio;
	}
	public int getVersionconv() {
		return versionconv;
	}
	public int getIdpromocion() {
		return idpromocion;
	}
	public int getIdcampo() {
		return idcampo;
	}
	public double getTarifa() {
		return tarifa;
	}
	public int getMultiplicapor() {
		return multiplicapor;
	}
	public int getIdpersonalmod() {
		return idpersonalmod;
	}
	public java.util.Date getFecha() {
		return fecha;
	}
	public java.util.Date getHora() {
		return hora;
	}
}
