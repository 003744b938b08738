/*
 * Holds one record with two identifiers, the int idgasto used by the one-argument constructor and
 * a String idTipoGasto, plus a name, a date and several int fields. Setters store values unchanged
 * and no int field is range-checked. Only the two String getters turn null into an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipogasto implements GenericModel {

	private int idgasto;
	/**
	 * Independent of idgasto; setting one never changes the other.
	 */
	private String idTipoGasto;
	private String nombre;
	/**
	 * Stored and returned by reference, so mutating the Date from outside changes this record.
	 */
	private Date fecha;
	private int guia;
	/**
	 * guia, veces, aplicaA, estatus, visible and captura are plain ints that default to 0, with no
	 * limits enforced here.
	 */
	private int veces;
	private int aplicaA;
	private int idPersonal;
	private int estatus;
	private int visible;
	private int captura;

	/** Constructor por defecto **/
	public Tipogasto() {
	}

	public Tipogasto(int idgasto) {
		this();
		this.idgasto = idgasto;
	}

	/** Metodos set **/
	public void setIdgasto(int idgasto) {
		this.idgasto = idgasto;
	}

	public void setIdTipoGasto(String idTipoGasto) {
		this.idTipoGasto = idTipoGasto;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setGuia(int guia) {
		this.guia = guia;
	}

	public void setVeces(int veces) {
		this.veces = veces;
	}

	public void setAplicaA(int aplicaA) {
		this.aplicaA = aplicaA;
	}

	public void setIdPersonal(int idPersonal) {
		this.idPersonal = idPersonal;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}

	public void setCaptura(int captura) {
		this.captura = captura;
	}

	/** Metodos get **/
	public int getIdgasto() {
		return idgasto;
	}

	public String getIdTipoGasto() {
		// Returns an empty string for a null value, so callers can compare or print it without a
		// null check.
		if (idTipoGasto == null)
			return "";
		return idTipoGasto;
	}

	public String getNombre() {
		if (nombre == null)
			return "";
		return nombre;
	}

	public Date getFecha() {
		return fecha;
	}

	public int getGuia() {
		return guia;
	}

	public int getVeces() {
		return veces;
	}

	public int getAplicaA() {
		return aplicaA;
	}

	public int getIdPersonal() {
		return idPersonal;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getVisible() {
		return visible;
	}

	public int getCaptura() {
		return captura;
	}

}
