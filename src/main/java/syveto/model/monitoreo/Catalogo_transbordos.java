/*
 * Holds one catalogue entry shaped like Catalogo_decomiso, with its own id field and with
 * idpersonal declared before the modification date and time; setters store values unchanged and
 * getNombre returns "" in place of null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_transbordos implements GenericModel {
	private int idcatalogo_transbordos;
	private String nombre;
	private int estatus;
	private int idpersonal;
	/**
	 * fechamod and horamod are two independent Date objects; nothing here keeps their date or time
	 * parts consistent with each other.
	 */
	private Date fechamod;
	private Date horamod;

	public Catalogo_transbordos() {
	}

	/**
	 * Sets only idcatalogo_transbordos; estatus and idpersonal stay 0 and both dates stay null
	 * until their setters run.
	 */
	public Catalogo_transbordos(int idcatalogo_transbordos) {
		this();
		this.idcatalogo_transbordos = idcatalogo_transbordos;
	}

	public void setIdcatalogo_transbordos(int idcatalogo_transbordos) {
		this.idcatalogo_transbordos = idcatalogo_transbordos;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdcatalogo_transbordos() {
		return this.idcatalogo_transbordos;
	}

	public String getNombre() {
		if (this.nombre == null)
			return "";
		return this.nombre;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}
}
