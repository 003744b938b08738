/*
 * Mutable GenericModel bean whose two-argument constructor fills the pair idvale and anio. The
 * other fields, a string, an int and two Date values, are filled only through setters and keep 0
 * or null until then.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Firmavale implements GenericModel {
	
	private int idvale;
	private int anio;
	private String firma;
	private int idpersonalfirma;
	private Date fechamod;
	private Date horamod;

	public Firmavale() {
	}

	public Firmavale(int idvale,int anio) {
		this();
		this.idvale = idvale;
		this.anio = anio;
	}

	//setters...................
	public  void setIdvale(int idvale) {
		this.idvale = idvale;
	}

	public  void setAnio(int anio) {
		this.anio = anio;
	}

	public  void setFirma(String firma) {
		this.firma = firma;
	}

	public  void setIdpersonalfirma(int idpersonalfirma) {
		this.idpersonalfirma = idpersonalfirma;
	}

	public  void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public  void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	//getters...................
	public  int getIdvale() {
		return this.idvale;
	}

	public  int getAnio() {
		return this.anio;
	}

	/**
	 * Null is turned into "", so a record whose firma was never set reads the same as one set to
	 * an empty string.
	 */
	public  String getFirma() {
		if (this.firma == null) {
			return "";
		}
		return this.firma;
	}

	public  int getIdpersonalfirma() {
		return this.idpersonalfirma;
	}

	public  Date getFechamod() {
		return this.fechamod;
	}

	public  Date getHoramod() {
		return this.horamod;
	}

}
