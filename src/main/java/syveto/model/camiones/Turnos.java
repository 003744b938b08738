/*
 * Holds one record with two date and time pairs stored as separate Date fields, an idturno, a
 * noeconomico string, an idtipounidad and an idpreliqsucursal value. The one-argument constructor
 * keys the object by noeconomico rather than by idturno. getNoeconomico is the only getter that
 * maps null to an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Turnos implements GenericModel {

	/**
	 * Dates are kept by reference, so changing a Date after setting it changes this record.
	 */
	private Date fechaturno;
	private Date horaturno;
	private int idturno;
	private String noeconomico;
	private int idtipounidad;
	private Date fechacita;
	private Date horacita;
	private int idpreliqsucursal;

	/** Constructor por defecto **/
	public Turnos() {
	}

	/**
	 * Sets only noeconomico; idturno stays 0 until setIdturno is called.
	 */
	public Turnos(String noeconomico) {
		this();
		this.noeconomico = noeconomico;
	}

	/** Metodos set **/
	public void setFechaturno(Date fechaturno) {
		this.fechaturno = fechaturno;
	}

	public void setHoraturno(Date horaturno) {
		this.horaturno = horaturno;
	}

	public void setIdturno(int idturno) {
		this.idturno = idturno;
	}

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setFechacita(Date fechacita) {
		this.fechacita = fechacita;
	}

	public void setHoracita(Date horacita) {
		this.horacita = horacita;
	}

	public void setIdpreliqsucursal(int idpreliqsucursal) {
		this.idpreliqsucursal = idpreliqsucursal;
	}

	/** Metodos get **/
	public Date getFechaturno() {
		return fechaturno;
	}

	public Date getHoraturno() {
		return horaturno;
	}

	public int getIdturno() {
		return idturno;
	}

	public String getNoeconomico() {
		if (noeconomico == null)
			return "";
		return noeconomico;
	}

	public int getIdtipounidad() {
		return idtipounidad;
	}

	public Date getFechacita() {
		return fechacita;
	}

	public Date getHoracita() {
		return horacita;
	}

	public int getIdpreliqsucursal() {
		return idpreliqsucursal;
	}

}
