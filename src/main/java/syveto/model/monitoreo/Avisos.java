/*
 * Holds the values of one Avisos record as setter and getter pairs, with no checks across fields.
 * Fields such as enviarporemail, esportiempo and incancelable are plain ints with no range check,
 * so any int is stored as given. Only getNombre maps null, returning an empty string. The int
 * constructor sets idaviso after the no-arg constructor runs and leaves everything else at its
 * default.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Avisos implements GenericModel {

	private int idaviso;
	private String nombre;
	private int tipo;
	private int clasificacion;
	private int idpersonal;
	private Date fechahoracaptura;
	private int enviarporemail;
	private int estatus;
	private int esportiempo;
	/**
	 * agrupar and maximoaagrupar are stored independently and nothing here ties one to the other,
	 * so a caller that relies on both must set both.
	 */
	private int agrupar;
	private int maximoaagrupar;
	private int escliente;
	/**
	 * Roles come in numbered pairs, rolcancela1 and 2 and rolcaptura1 and 2, each a separate int
	 * with its own setter, and a slot that was never set reads as 0.
	 */
	private int rolcancela1;
	private int rolcancela2;
	private int incancelable;
	private int rolcaptura1;
	private int rolcaptura2;

	public Avisos() {

	}

	public Avisos(int idaviso) {
		this();

		this.idaviso = idaviso;
	}

	public void setIdaviso(int idaviso) {
		this.idaviso = idaviso;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public void setClasificacion(int clasificacion) {
		this.clasificacion = clasificacion;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechahoracaptura(Date fechahoracaptura) {
		this.fechahoracaptura = fechahoracaptura;
	}

	public void setEnviarporemail(int enviarporemail) {
		this.enviarporemail = enviarporemail;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setEsportiempo(int esportiempo) {
		this.esportiempo = esportiempo;
	}

	public void setAgrupar(int agrupar) {
		this.agrupar = agrupar;
	}

	public void setMaximoaagrupar(int maximoaagrupar) {
		this.maximoaagrupar = maximoaagrupar;
	}

	public void setEscliente(int escliente) {
		this.escliente = escliente;
	}

	public void setRolcancela1(int rolcancela1) {
		this.rolcancela1 = rolcancela1;
	}

	public void setRolcancela2(int rolcancela2) {
		this.rolcancela2 = rolcancela2;
	}

	public void setIncancelable(int incancelable) {
		this.incancelable = incancelable;
	}

	public void setRolcaptura1(int rolcaptura1) {
		this.rolcaptura1 = rolcaptura1;
	}

	public void setRolcaptura2(int rolcaptura2) {
		this.rolcaptura2 = rolcaptura2;
	}

	public int getIdaviso() {
		return idaviso;
	}

	public String getNombre() {
		if (nombre == null) {
			return "";
		} else {
			return nombre;
		}
	}

	public int getTipo() {
		return tipo;
	}

	public int getClasificacion() {
		return clasificacion;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * Returns the stored Date object itself, so a mutation through the returned reference changes
	 * this record.
	 */
	public Date getFechahoracaptura() {
		return fechahoracaptura;
	}

	public int getEnviarporemail() {
		return enviarporemail;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getEsportiempo() {
		return esportiempo;
	}

	public int getAgrupar() {
		return agrupar;
	}

	public int getMaximoaagrupar() {
		return maximoaagrupar;
	}

	public int getEscliente() {
		return escliente;
	}

	public int getRolcancela1() {
		return rolcancela1;
	}

	public int getRolcancela2() {
		return rolcancela2;
	}

	public int getIncancelable() {
		return incancelable;
	}

	public int getRolcaptura1() {
		return rolcaptura1;
	}

	public int getRolcaptura2() {
		return rolcaptura2;
	}

}
