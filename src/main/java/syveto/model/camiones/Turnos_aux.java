/*
 * Holds the same values as Turnos, but with every date and time kept as a String, plus an extra
 * estatusunidad int. The default constructor fills every String with an empty string and every int
 * with 0, and setTodo assigns all nine fields in one call. Unlike in Turnos, no getter guards
 * against null, so a String field is null only when a null was passed in.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Turnos_aux implements GenericModel {

	private String fechaturno;
	private String horaturno;
	private int idturno;
	private String noeconomico;
	private int idtipounidad;
	private String fechacita;
	private String horacita;
	private int idpreliqsucursal;
	private int estatusunidad;

	/** Constructor por defecto **/
	public Turnos_aux() {
		// Starting each String as empty text means a fresh object's getters return empty strings
		// rather than null.
		this.fechaturno = "";
		this.horaturno = "";
		this.idturno = 0;
		this.noeconomico = "";
		this.idtipounidad = 0;
		this.fechacita = "";
		this.horacita = "";
		this.idpreliqsucursal = 0;
		this.estatusunidad = 0;

	}

	/**
	 * Runs the default constructor first, so the other fields start empty or 0. A null argument
	 * here makes getNoeconomico return null, unlike in Turnos.
	 */
	public Turnos_aux(String noeconomico) {
		this();
		this.noeconomico = noeconomico;
	}

	/** Metodos set **/
	public void setFechaturno(String fechaturno) {
		this.fechaturno = fechaturno;
	}

	public void setHoraturno(String horaturno) {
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

	public void setFechacita(String fechacita) {
		this.fechacita = fechacita;
	}

	public void setHoracita(String horacita) {
		this.horacita = horacita;
	}

	public void setIdpreliqsucursal(int idpreliqsucursal) {
		this.idpreliqsucursal = idpreliqsucursal;
	}

	/** Metodos get **/
	public String getFechaturno() {
		return fechaturno;
	}

	public String getHoraturno() {
		return horaturno;
	}

	public int getIdturno() {
		return idturno;
	}

	/**
	 * Returns the field as it is, with no null check.
	 */
	public String getNoeconomico() {
		return noeconomico;
	}

	public int getIdtipounidad() {
		return idtipounidad;
	}

	public String getFechacita() {
		return fechacita;
	}

	public String getHoracita() {
		return horacita;
	}

	public int getIdpreliqsucursal() {
		return idpreliqsucursal;
	}

	public int getEstatusunidad() {
		return estatusunidad;
	}

	public void setEstatusunidad(int estatusunidad) {
		this.estatusunidad = estatusunidad;
	}
	
	
	/**
	 * Calls each setter in turn. Each setter touches only its own field, so the call order does
	 * not change the result.
	 */
	public void setTodo(String fechaturno, String horaturno, int idturno,
			String noeconomico, int idtipounidad, String fechacita,
			String horacita, int idpreliqsucursal, int estatusunidad) {
		this.setNoeconomico(noeconomico);
		this.setIdturno(idturno);
		this.setIdtipounidad(idtipounidad);
		this.setIdpreliqsucursal(idpreliqsucursal);
		this.setHoraturno(horaturno);
		this.setHoracita(horacita);
		this.setFechaturno(fechaturno);
		this.setFechacita(fechacita);
		this.setEstatusunidad(estatusunidad);
	}

}
