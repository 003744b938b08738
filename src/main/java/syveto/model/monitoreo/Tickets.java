/*
 * Holds one ticket record as mutable fields with paired setters and getters and no behaviour
 * beyond storage. String getters return "" in place of null, int getters return 0 and Date getters
 * return null for fields never set. The idticket_ciber field is a plain int that Tickets_ciber
 * also carries under the same name, but nothing here loads or checks a related record from it.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Tickets implements GenericModel {
	
	/**
	 * Key field. The one-argument constructor sets only this, so a ticket can carry just its id
	 * while every other field keeps its default.
	 */
	private int idticket;
	private String folio;
	private int idcliente;
	private String idoficinacliente;
	private int idtiposolicitud;
	private String solicita;
	private String confirma;
	private String observaciones;
	/**
	 * Start, end and capture times are separate Date fields, and nothing checks that the start
	 * precedes the end. Their getters hand back the stored references unchanged.
	 */
	private Date fechahorainicio;
	private Date fechahorafin;
	private int idpersonal;
	private Date fechahoracaptura;
	private int estatus;
	private int idsucursal;
	private int idseguimiento;
	private int idticket_ciber;
	
	public Tickets () {}
	
	public Tickets (int idticket) {
		this();
		this.idticket = idticket;
	}

	public void setIdticket(int idticket) {
		this.idticket = idticket;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setIdoficinacliente(String idoficinacliente) {
		this.idoficinacliente = idoficinacliente;
	}

	public void setIdtiposolicitud(int idtiposolicitud) {
		this.idtiposolicitud = idtiposolicitud;
	}

	public void setSolicita(String solicita) {
		this.solicita = solicita;
	}

	public void setConfirma(String confirma) {
		this.confirma = confirma;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setFechahorainicio(Date fechahorainicio) {
		this.fechahorainicio = fechahorainicio;
	}

	public void setFechahorafin(Date fechahorafin) {
		this.fechahorafin = fechahorafin;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechahoracaptura(Date fechahoracaptura) {
		this.fechahoracaptura = fechahoracaptura;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdsucursal(int idsucursal) {
		this.idsucursal = idsucursal;
	}

	public void setIdseguimiento(int idseguimiento) {
		this.idseguimiento = idseguimiento;
	}

	public void setIdticket_ciber(int idticket_ciber) {
		this.idticket_ciber = idticket_ciber;
	}

	public int getIdticket() {
		return idticket;
	}

	public String getFolio() {
		// A null folio reads as "", so this getter cannot distinguish an unset folio from an empty
		// one.
		if (folio == null) return "";
		return folio;
	}

	public int getIdcliente() {
		return idcliente;
	}

	public String getIdoficinacliente() {
		if (idoficinacliente == null) return "";
		return idoficinacliente;
	}

	public int getIdtiposolicitud() {
		return idtiposolicitud;
	}

	public String getSolicita() {
		if (solicita == null) return "";
		return solicita;
	}

	public String getConfirma() {
		if (confirma == null) return "";
		return confirma;
	}

	public String getObservaciones() {
		if (observaciones == null) return "";
		return observaciones;
	}

	public Date getFechahorainicio() {
		return fechahorainicio;
	}

	public Date getFechahorafin() {
		return fechahorafin;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechahoracaptura() {
		return fechahoracaptura;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdsucursal() {
		return idsucursal;
	}

	public int getIdseguimiento() {
		return idseguimiento;
	}

	public int getIdticket_ciber() {
		return idticket_ciber;
	}
}
