/*
 * Holds one record keyed by a long value, pairing two String signature fields with two int
 * identifiers and two Date fields. All state is set through setters or the one-argument
 * constructor and read back unchanged, except that both String getters turn null into an empty
 * string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Firmaoperador_deposito implements GenericModel {

	/**
	 * Declared long, unlike the int identifiers beside it, so a value above Integer.MAX_VALUE,
	 * such as 3000000000, fits here.
	 */
	private long no_depo;
	private int idoperador;
	private String firmaoperador;
	private String firmapersonal;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Firmaoperador_deposito() {}
	
	public Firmaoperador_deposito(long no_depo) {
		this();
		this.no_depo = no_depo;
	}

	public void setNo_depo(long no_depo) { this.no_depo = no_depo; }
	public void setIdoperador(int idoperador) { this.idoperador = idoperador; }
	public void setFirmaoperador(String firmaoperador) { this.firmaoperador = firmaoperador; }
	public void setFirmapersonal(String firmapersonal) { this.firmapersonal = firmapersonal; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setFechamod(Date fechamod) { this.fechamod = fechamod; }
	public void setHoramod(Date horamod) { this.horamod = horamod; }
	
	public long getNo_depo() { return this.no_depo; }
	public int getIdoperador() { return this.idoperador; }
	public String getFirmaoperador() { return (firmaoperador == null) ? "" : this.firmaoperador; }
	public String getFirmapersonal() { return (firmapersonal == null) ? "" : this.firmapersonal; }
	public int getIdpersonal() { return this.idpersonal; }
	public Date getFechamod() { return this.fechamod; }
	public Date getHoramod() { return this.horamod; }
	
}
