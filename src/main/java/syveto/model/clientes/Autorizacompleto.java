/*
 * Holds one authorization row: client and office keys, origin and destination ids, a unit type, a
 * double rate, a start and end date, several integer type and status codes, and separate stamps
 * for who created and who last modified it. Every field is written by its setter and read back by
 * its getter with no checks or derived values. Consistency between fields, such as the order of
 * the two dates, is left to callers. Only the two office getters substitute an empty string for
 * null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Autorizacompleto implements GenericModel {

	private int id_autorizacompleto;
	
	private int idcliente;
	
	private java.lang.String idoficina_cliente;
	
	private int idorigen;
	
	private int iddestino;
	
	private int tipo_unidad;
	
	/**
	 * Stored as a binary double, so a rate such as 0.1 is held approximately and sums of many
	 * rates can drift by tiny fractions.
	 */
	private double tarifa;
	
	private int tipo_dc;
	
	/**
	 * Start and end of the period are independent fields; nothing here requires fechainicio to
	 * come before fechafin, or either one to be non-null.
	 */
	private java.util.Date fechainicio;
	
	private java.util.Date fechafin;
	
	private int estatus_vigencia;
	
	private int tipo_autorizacion;
	
	private int estatus_autorizacion;
	
	private java.lang.String idoficina_personal;
	
	/**
	 * The creation stamp (idpersonalalta, fechaalta, horaalta) is kept apart from the modification
	 * stamp below, so a change written through the mod setters leaves the creation data intact.
	 */
	private int idpersonalalta;
	
	private java.util.Date fechaalta;
	
	private java.util.Date horaalta;
	
	private int idpersonalmod;
	
	private java.util.Date fechamod;
	
	private java.util.Date horamod;
	
	private java.lang.String observaciones;

	// ********************************************* CONSTRUCTORES
	public Autorizacompleto() {
	}

	/**
	 * Sets only the id; every other int stays 0, the rate stays 0.0, and all dates and strings
	 * stay null until their setters are called.
	 */
	public Autorizacompleto(int id_autorizacompleto) {
		this();
		this.id_autorizacompleto = id_autorizacompleto;
	}

	// ********************************************* SETTES

	public void setId_autorizacompleto(int id_autorizacompleto) {
		this.id_autorizacompleto = id_autorizacompleto;
	}

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setIdoficina_cliente(java.lang.String idoficina_cliente) {
		this.idoficina_cliente = idoficina_cliente;
	}

	public void setIdorigen(int idorigen) {
		this.idorigen = idorigen;
	}

	public void setIddestino(int iddestino) {
		this.iddestino = iddestino;
	}

	public void setTipo_unidad(int tipo_unidad) {
		this.tipo_unidad = tipo_unidad;
	}

	public void setTarifa(double tarifa) {
		this.tarifa = tarifa;
	}

	public void setTipo_dc(int tipo_dc) {
		this.tipo_dc = tipo_dc;
	}

	public void setFechainicio(java.util.Date fechainicio) {
		this.fechainicio = fechainicio;
	}

	public void setFechafin(java.util.Date fechafin) {
		this.fechafin = fechafin;
	}

	public void setEstatus_vigencia(int estatus_vigencia) {
		this.estatus_vigencia = estatus_vigencia;
	}

	public void setTipo_autorizacion(int tipo_autorizacion) {
		this.tipo_autorizacion = tipo_autorizacion;
	}

	public void setEstatus_autorizacion(int estatus_autorizacion) {
		this.estatus_autorizacion = estatus_autorizacion;
	}

	public void setIdoficina_personal(java.lang.String idoficina_personal) {
		this.idoficina_personal = idoficina_personal;
	}

	public void setIdpersonalalta(int idpersonalalta) {
		this.idpersonalalta = idpersonalalta;
	}

	public void setFechaalta(java.util.Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(java.util.Date horaalta) {
		this.horaalta = horaalta;
	}

	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}

	public void setFechamod(java.util.Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod) {
		this.horamod = horamod;
	}

	// ********************************************* GETTERS
	
	public int getId_autorizacompleto() {
		return id_autorizacompleto;
	}

	public int getIdcliente() {
		return idcliente;
	}

	public java.lang.String getIdoficina_cliente() {
		// Returns an empty string instead of null, so an unset office reads as empty.
		if (idoficina_cliente == null) {
			return "";
		}
		return idoficina_cliente;
	}

	public int getIdorigen() {
		return idorigen;
	}

	public int getIddestino() {
		return iddestino;
	}

	public int getTipo_unidad() {
		return tipo_unidad;
	}

	public double getTarifa() {
		return tarifa;
	}

	public int getTipo_dc() {
		return tipo_dc;
	}

	public java.util.Date getFechainicio() {
		return fechainicio;
	}

	public java.util.Date getFechafin() {
		return fechafin;
	}

	public int getEstatus_vigencia() {
		return estatus_vigencia;
	}

	public int getTipo_autorizacion() {
		return tipo_autorizacion;
	}

	public int getEstatus_autorizacion() {
		return estatus_autorizacion;
	}

	public java.lang.String getIdoficina_personal() {
		if (idoficina_personal == null) {
			return "";
		}
		return idoficina_personal;
	}

	public int getIdpersonalalta() {
		return idpersonalalta;
	}

	public java.util.Date getFechaalta() {
		return fechaalta;
	}

	public java.util.Date getHoraalta() {
		return horaalta;
	}

	public int getIdpersonalmod() {
		return idpersonalmod;
	}

	public java.util.Date getFechamod() {
		return fechamod;
	}

	public java.util.Date getHoramod() {
		return horamod;
	}

	/**
	 * Returns the field unchanged, so null comes back when no observation was set, unlike the two
	 * office getters.
	 */
	public java.lang.String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(java.lang.String observaciones) {
		this.observaciones = observaciones;
	}


}
