/*
 * Holds a record with an int key, a name String, three more ints and two Dates. Its plain
 * accessors store and return values without checks, and the int constructor sets only
 * idgruporendimiento.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Gruporendimiento implements GenericModel {

	private int idgruporendimiento;

	private String nombregrupo;

	private int estatus;

	/**
	 * Any int is stored; nothing limits its range.
	 */
	private int aplicaposicion;

	private int altapor;

	private Date fechamod;

	private Date horamod;

	public Gruporendimiento() {
	}

	public Gruporendimiento(int idgruporendimiento) {
		this();

		this.idgruporendimiento = idgruporendimiento;
	}

	public void setIdgruporendimiento(int idgruporendimiento) {
		this.idgruporendimiento = idgruporendimiento;
	}

	public void setNombregrupo(String nombregrupo) {
		this.nombregrupo = nombregrupo;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setAplicaposicion(int aplicaposicion) {
		this.aplicaposicion = aplicaposicion;
	}

	public void setAltapor(int altapor) {
		this.altapor = altapor;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}


	public int getIdgruporendimiento() {
		return this.idgruporendimiento;
	}

	/**
	 * A null or never-set nombregrupo reads back as "", the only conversion in this class. For
	 * example, right after new Gruporendimiento(5), this returns "" while getIdgruporendimiento
	 * returns 5.
	 */
	public String getNombregrupo() {
		if (this.nombregrupo == null) {
			return "";
		} else {
			return this.nombregrupo;
		}
	}

	public int getEstatus() {
		return this.estatus;
	}

	public int getAplicaposicion() {
		return this.aplicaposicion;
	}

	public int getAltapor() {
		return this.altapor;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

}
