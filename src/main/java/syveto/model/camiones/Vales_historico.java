/*
 * Holds one record as plain mutable fields: a String key plus ints, three double amounts, several
 * Strings and three Date values. Setters store values unchanged and getters read them back, with
 * no validation or derived values. Because nothing ties the fields together, callers may set them
 * in any order. Unset ints and doubles read as 0 and unset Dates as null. The String getters
 * substitute an empty string for null, so readers of this object never receive a null String.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Vales_historico implements GenericModel {
	private String idVale;
	private int idgasto;
	private int unidad;
	private int status;
	private String tabla;
	private String noGuia;
	private int preLiq;
	private int anioPreLiq;
	private int noLiq;
	private int anioLiq;
	/**
	 * The three double amounts are stored independently; no code here computes one from another or
	 * checks that they agree.
	 */
	private double cantidad;
	private double cantidadRecibida;
	private double cantidadRecibidaG;
	private int noFact;
	private Date fechaFac;
	private int idpoliza;
	private String holograma;
	private String folioviaje;
	private Date fechaalta;
	private Date horaalta;

	public Vales_historico() {
	}

	/**
	 * Sets only the key; every other field keeps its default until a setter runs, so a record
	 * built this way reads 0, null or an empty string elsewhere.
	 */
	public Vales_historico(String idVale) {
	this();
		this.idVale = idVale;
	}

	public void setIdVale(String idVale) {
		this.idVale = idVale;
	}

	public void setIdgasto(int idgasto) {
		this.idgasto = idgasto;
	}

	public void setUnidad(int unidad) {
		this.unidad = unidad;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTabla(String tabla) {
		this.tabla = tabla;
	}

	public void setNoGuia(String noGuia) {
		this.noGuia = noGuia;
	}

	public void setPreLiq(int preLiq) {
		this.preLiq = preLiq;
	}

	public void setAnioPreLiq(int anioPreLiq) {
		this.anioPreLiq = anioPreLiq;
	}

	public void setNoLiq(int noLiq) {
		this.noLiq = noLiq;
	}

	public void setAnioLiq(int anioLiq) {
		this.anioLiq = anioLiq;
	}

	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}

	public void setCantidadRecibida(double cantidadRecibida) {
		this.cantidadRecibida = cantidadRecibida;
	}

	public void setCantidadRecibidaG(double cantidadRecibidaG) {
		this.cantidadRecibidaG = cantidadRecibidaG;
	}

	public void setNoFact(int noFact) {
		this.noFact = noFact;
	}

	public void setFechaFac(Date fechaFac) {
		this.fechaFac = fechaFac;
	}

	public void setIdpoliza(int idpoliza) {
		this.idpoliza = idpoliza;
	}

	public void setHolograma(String holograma) {
		this.holograma = holograma;
	}

	public void setFolioviaje(String folioviaje) {
		this.folioviaje = folioviaje;
	}

	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(Date horaalta) {
		this.horaalta = horaalta;
	}

	public String getIdVale() {
		// A null key and a key explicitly set to "" both read back as "", so this getter cannot
		// tell an unset key from an empty one.
		return (idVale == null) ? "" : idVale;
	}

	public int getIdgasto() {
		return idgasto;
	}

	public int getUnidad() {
		return unidad;
	}

	public int getStatus() {
		return status;
	}

	public String getTabla() {
		return (tabla == null) ? "" : tabla;
	}

	public String getNoGuia() {
		return (noGuia == null) ? "" : noGuia;
	}

	public int getPreLiq() {
		return preLiq;
	}

	public int getAnioPreLiq() {
		return anioPreLiq;
	}

	public int getNoLiq() {
		return noLiq;
	}

	public int getAnioLiq() {
		return anioLiq;
	}

	public double getCantidad() {
		return cantidad;
	}

	public double getCantidadRecibida() {
		return cantidadRecibida;
	}

	public double getCantidadRecibidaG() {
		return cantidadRecibidaG;
	}

	public int getNoFact() {
		return noFact;
	}

	public Date getFechaFac() {
		// Returns the stored Date instance itself, not a copy, so a caller that mutates it changes
		// this record; the same holds for fechaalta and horaalta.
		return fechaFac;
	}

	public int getIdpoliza() {
		return idpoliza;
	}

	public String getHolograma() {
		return (holograma == null) ? "" : holograma;
	}

	public String getFolioviaje() {
		return (folioviaje == null) ? "" : folioviaje;
	}

	public Date getFechaalta() {
		return fechaalta;
	}

	public Date getHoraalta() {
		return horaalta;
	}

}
