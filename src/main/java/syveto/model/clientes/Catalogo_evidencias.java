/*
 * Describes one catalog entry: idevidencias, a nombre, the integer codes estatus, tipo_evidencia,
 * binario and req_info, and the modifier's id with a date and time. Every accessor reads or writes
 * its field as given, with no validation of the codes. Only getNombre maps null to an empty
 * string.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Catalogo_evidencias implements GenericModel {

	private int idevidencias;

	private java.lang.String nombre;

	private int estatus;

	private int tipo_evidencia;

	/**
	 * Kept as an int rather than a boolean, so any integer can be stored; this class does not
	 * limit it to 0 or 1.
	 */
	private int binario;

	private int idPersonal;

	private java.util.Date fechaMod;

	private java.util.Date horaMod;

	private int req_info;

	// ********************************************* CONSTRUCTORES
	public Catalogo_evidencias() {
	}

	/**
	 * Sets only the id; all integer codes start at 0, and nombre and the dates start at null.
	 */
	public Catalogo_evidencias(int idevidencias) {
		this();
		this.idevidencias = idevidencias;
	}

	// ********************************************* SETTES
	public void setIdevidencias(int idevidencias) {
		this.idevidencias = idevidencias;
	}

	public void setNombre(java.lang.String nombre) {
		this.nombre = nombre;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setTipo_evidencia(int tipo_evidencia) {
		this.tipo_evidencia = tipo_evidencia;
	}

	public void setBinario(int binario) {
		this.binario = binario;
	}

	public void setIdPersonal(int idPersonal) {
		this.idPersonal = idPersonal;
	}

	public void setFechaMod(java.util.Date fechaMod) {
		this.fechaMod = fechaMod;
	}

	public void setHoraMod(java.util.Date horaMod) {
		this.horaMod = horaMod;
	}

	public void setReq_info(int req_info) {
		this.req_info = req_info;
	}

	// ********************************************* GETTERS
	public int getIdevidencias() {
		return idevidencias;
	}

	public java.lang.String getNombre() {
		if (nombre == null) {
			return "";
		}
		return nombre;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getTipo_evidencia() {
		return tipo_evidencia;
	}

	public int getBinario() {
		return binario;
	}

	public int getIdPersonal() {
		return idPersonal;
	}

	public java.util.Date getFechaMod() {
		return fechaMod;
	}

	public java.util.Date getHoraMod() {
		return horaMod;
	}

	public int getReq_info() {
		return req_info;
	}

}
