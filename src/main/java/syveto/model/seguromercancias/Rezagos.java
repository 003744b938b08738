/*
 * Holds one rezagos record with 27 fields. The fields are identifiers and office data set by one
 * group of setters, a second group of fields whose names end in corp or aut, and several int
 * codes. Callers either build an empty instance or pass idrezago to the keyed constructor, then
 * fill the other fields one at a time, since no method sets several fields together. Every String
 * getter maps null to "", and every Date getter returns the stored reference, which may be null.
 * No field is validated or derived from another, so values are kept exactly as given.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Rezagos implements GenericModel {
	private int idrezago;
	private String idfolio;
	private String idoficina;
	private int idpersonal;
	private int estatus;
	private Date fecha;
	private Date hora;
	private int idtiporezago;
	private String cla_talon;
	private String cla_talonenvio;
	private String mercancia;
	/**
	 * piezas is a plain int, so no range is enforced. Negative counts or 0 are kept as given, and
	 * 0 is also the unset value.
	 */
	private int piezas;
	private String observacionessuc;
	private int tiposolicitud;
	/**
	 * aprobado is an int code rather than a boolean, so any number is accepted. When unset it
	 * reads as 0.
	 */
	private int aprobado;
	private int tiposolicitudcorp;
	private String observacionescorp;
	/**
	 * preciocorp defaults to 0.0 and is returned without rounding. A getter cannot tell an unset
	 * price from a price of zero.
	 */
	private double preciocorp;
	private int idpersonalautoriza;
	/**
	 * fechaaut and horaaut form a second date-and-time pair, separate from fecha and hora. Nothing
	 * here fills either pair from the other or checks their order.
	 */
	private Date fechaaut;
	private Date horaaut;
	/**
	 * fecha_venta is a single Date with no matching time field, unlike the other dates in the
	 * class.
	 */
	private Date fecha_venta;
	private String notadecargo;
	private int tipmerc;
	private int tipotalon;
	private int tipocliente;
	private int perecedero;
	
	public Rezagos() {}

	/**
	 * Assigns only idrezago. Every other field keeps the default it has after the empty
	 * constructor: 0, 0.0 or null.
	 */
	public Rezagos(int idrezago) {
		this();
		this.idrezago=idrezago;
	}

	public void setIdrezago(int idrezago) {
		this.idrezago = idrezago;
	}



	public void setIdfolio(String idfolio) {
		this.idfolio = idfolio;
	}



	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setIdtiporezago(int idtiporezago) {
		this.idtiporezago = idtiporezago;
	}

	/**
	 * cla_talon and cla_talonenvio are independent fields. Setting one never copies it into the
	 * other.
	 */
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setCla_talonenvio(String cla_talonenvio) {
		this.cla_talonenvio = cla_talonenvio;
	}

	public void setMercancia(String mercancia) {
		this.mercancia = mercancia;
	}

	public void setPiezas(int piezas) {
		this.piezas = piezas;
	}

	public void setObservacionessuc(String observacionessuc) {
		this.observacionessuc = observacionessuc;
	}

	public void setTiposolicitud(int tiposolicitud) {
		this.tiposolicitud = tiposolicitud;
	}

	public void setAprobado(int aprobado) {
		this.aprobado = aprobado;
	}

	public void setTiposolicitudcorp(int tiposolicitudcorp) {
		this.tiposolicitudcorp = tiposolicitudcorp;
	}

	public void setObservacionescorp(String observacionescorp) {
		this.observacionescorp = observacionescorp;
	}

	public void setPreciocorp(double preciocorp) {
		this.preciocorp = preciocorp;
	}

	public void setIdpersonalautoriza(int idpersonalautoriza) {
		this.idpersonalautoriza = idpersonalautoriza;
	}

	public void setFechaaut(Date fechaaut) {
		this.fechaaut = fechaaut;
	}

	public void setHoraaut(Date horaaut) {
		this.horaaut = horaaut;
	}

	public void setFecha_venta(Date fecha_venta) {
		this.fecha_venta = fecha_venta;
	}

	public void setNotadecargo(String notadecargo) {
		this.notadecargo = notadecargo;
	}

	public void setTipmerc(int tipmerc) {
		this.tipmerc = tipmerc;
	}

	public void setTipotalon(int tipotalon) {
		this.tipotalon = tipotalon;
	}

	public void setTipocliente(int tipocliente) {
		this.tipocliente = tipocliente;
	}

	public void setPerecedero(int perecedero) {
		this.perecedero = perecedero;
	}

	public int getIdrezago() {
		return idrezago;
	}

	public String getIdfolio() {
		if (idfolio == null) return "";
		return idfolio;
	}

	public String getIdoficina() {
		if (idoficina == null) return "";
		return idoficina;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public int getEstatus() {
		return estatus;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}

	public int getIdtiporezago() {
		return idtiporezago;
	}

	public String getCla_talon() {
		// Returns "" when cla_talon was never set or was set to null, so an empty result does not
		// show which of the two happened.
		if (cla_talon == null) return "";
		return cla_talon;
	}

	public String getCla_talonenvio() {
		if (cla_talonenvio == null) return "";
		return cla_talonenvio;
	}

	public String getMercancia() {
		if (mercancia == null) return "";
		return mercancia;
	}

	public int getPiezas() {
		return piezas;
	}

	public String getObservacionessuc() {
		if (observacionessuc == null) return "";
		return observacionessuc;
	}

	public int getTiposolicitud() {
		return tiposolicitud;
	}

	public int getAprobado() {
		return aprobado;
	}

	public int getTiposolicitudcorp() {
		return tiposolicitudcorp;
	}

	public String getObservacionescorp() {
		if (observacionescorp == null) return "";
		return observacionescorp;
	}

	public double getPreciocorp() {
		return preciocorp;
	}

	public int getIdpersonalautoriza() {
		return idpersonalautoriza;
	}

	/**
	 * Returns the same Date object that was passed to setFechaaut, not a copy, or null if the
	 * setter was never called.
	 */
	public Date getFechaaut() {
		return fechaaut;
	}

	public Date getHoraaut() {
		return horaaut;
	}

	public Date getFecha_venta() {
		return fecha_venta;
	}

	public String getNotadecargo() {
		if (notadecargo == null) return "";
		return notadecargo;
	}

	public int getTipmerc() {
		return tipmerc;
	}

	public int getTipotalon() {
		return tipotalon;
	}

	public int getTipocliente() {
		return tipocliente;
	}

	public int getPerecedero() {
		return perecedero;
	}

	
	
	
}
