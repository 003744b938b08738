/*
 * Holds one record keyed by idtramo with a name, a double descuento, a cuenta string, three Date
 * values and three int fields, each with a plain setter and getter. Nothing is validated:
 * descuento accepts any double and the int fields accept any value. getNombre and getCuenta return
 * an empty string in place of null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tramos implements GenericModel {

	private int idtramo;
	private String nombre;
	/**
	 * Any double is accepted, including negative values; nothing here limits it.
	 */
	private double descuento;
	/**
	 * fechaap, fechaalta and horaalta are held by reference, so mutating one of these Date objects
	 * from outside changes this record.
	 */
	private Date fechaap;
	private String cuenta;
	private Date fechaalta;
	private Date horaalta;
	private int altapor;
	private int estatus;
	private int aplicaen;

	/** Constructor por defecto **/
	public Tramos() {
	}

	public Tramos(int idtramo) {
		this();
		this.idtramo = idtramo;
	}

	/** Metodos set **/
	public void setIdtramo(int idtramo) {
		this.idtramo = idtramo;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setDescuento(double descuento) {
		this.descuento = descuento;
	}

	public void setFechaap(Date fechaap) {
		this.fechaap = fechaap;
	}

	public void setCuenta(String cuenta) {
		this.cuenta = cuenta;
	}

	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(Date horaalta) {
		this.horaalta = horaalta;
	}

	public void setAltapor(int altapor) {
		this.altapor = altapor;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setAplicaen(int aplicaen) {
		this.aplicaen = aplicaen;
	}

	/** Metodos get **/
	public int getIdtramo() {
		return idtramo;
	}

	public String getNombre() {
		if (nombre == null)
			return "";
		return nombre;
	}

	public double getDescuento() {
		return descuento;
	}

	public Date getFechaap() {
		return fechaap;
	}

	public String getCuenta() {
		if (cuenta == null)
			return "";
		return cuenta;
	}

	public Date getFechaalta() {
		return fechaalta;
	}

	public Date getHoraalta() {
		return horaalta;
	}

	public int getAltapor() {
		return altapor;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getAplicaen() {
		return aplicaen;
	}

}
