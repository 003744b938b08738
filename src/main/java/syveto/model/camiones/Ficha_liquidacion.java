/*
 * Holds one record as plain mutable fields with no logic beyond storage: callers fill it through
 * setters, in any order, and read it back through getters. Most Date fields come in fhi_/fhf_
 * pairs that share a suffix, and four String observation fields sit beside some of those pairs. No
 * field is checked against another here, so nothing stops a pair from being set out of order or
 * left half filled. Unset ints read as 0, the double as 0.0 and Dates as null, while every String
 * getter turns null into an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Declares no equals or hashCode, and an interface cannot supply them, so two records with
 * identical field values still compare by identity.
 */
public class Ficha_liquidacion implements GenericModel {

	/**
	 * Set by the one-argument constructor; the no-argument constructor leaves it 0, so 0 is what a
	 * record without an assigned identifier reports.
	 */
	private int id_ficha;
	private int idunidad;
	private int idpreliquidacion;
	/**
	 * First of twelve fhi_/fhf_ pairs; the class never compares the two halves of a pair, so an
	 * fhf_ value earlier than its fhi_ partner is stored as given.
	 */
	private Date fhi_bajadainfo;
	private Date fhf_bajadainfo;
	/**
	 * Standalone timestamp with no fhi_/fhf_ partner, null until its setter runs.
	 */
	private Date fechahora_entregaunidad;
	/**
	 * Raw int with no range check, so any value, negative included, is kept; unset it reads 0.
	 */
	private int estatus_verificacion;
	private Date fhi_iniciopreliq;
	private Date fhf_iniciopreliq;
	private Date fhi_adminunidades;
	private Date fhf_adminunidades;
	private Date fhi_rendimiento;
	private Date fhf_rendimiento;
	/**
	 * Observation text matched by suffix to the rendimiento pair; a null stored here is read back
	 * as an empty string.
	 */
	private String obsv_rendimiento;
	private Date fhi_cierrepreliq;
	private Date fhf_cierrepreliq;
	private String obsv_cierrepreliq;
	private Date fhi_antidopign;
	private Date fhf_antidopign;
	private String obsv_antidopign;
	private Date fhi_capacitacion;
	private Date fhf_capacitacion;
	private Date fhi_trafico;
	private Date fhf_trafico;
	private String obsv_trafico;
	private Date fhi_liquidacion;
	private Date fhf_liquidacion;
	private Date fhi_revisionliq;
	private Date fhf_revisionliq;
	private Date fhi_conciliacion;
	private Date fhf_conciliacion;
	private Date fhi_caja;
	private Date fhf_caja;
	/**
	 * Kept as an int rather than a boolean, so any count or flag value is accepted unchanged.
	 */
	private int documentosfirmados_caja;
	private Date fhsalida_logistica;
	private Date fhsalida_segpatrimonial;
	/**
	 * These three int fields, like estatus_verificacion, take any int and default to 0, so 0
	 * cannot be told apart from never set.
	 */
	private int fisicomecanica_verificacion;
	private int humo_verificacion;
	private int preventiva_verificacion;
	private int tarjetabancaria_trafico;
	/**
	 * Another standalone Date, stored beside the int tarjetabancaria_trafico but never checked
	 * against it or against the current time.
	 */
	private Date vencimientotarjeta_trafico;
	/**
	 * Only floating-point field; it defaults to 0.0 and keeps NaN or infinity unchanged if such a
	 * value is set.
	 */
	private double rendimientodiario_liquidacion;
	
	/**
	 * Leaves every field at its Java default: ints 0, the double 0.0, Dates and Strings null.
	 */
	public Ficha_liquidacion() {}
	
	public Ficha_liquidacion(int id_ficha) {
		// Runs the empty constructor first, which sets nothing, then assigns only the identifier;
		// every other field keeps its default.
		this();
		this.id_ficha = id_ficha;
	}

	/**
	 * Each setter stores its argument directly with no validation, so null is accepted and a
	 * second call overwrites the first; a Date is held by reference, so mutating that Date object
	 * later changes what this record reports.
	 */
	public void setId_ficha(int id_ficha) { this.id_ficha = id_ficha; }
	public void setIdunidad(int idunidad) { this.idunidad = idunidad; }
	public void setIdpreliquidacion(int idpreliquidacion) { this.idpreliquidacion = idpreliquidacion; }
	public void setFhi_bajadainfo(Date fhi_bajadainfo) { this.fhi_bajadainfo = fhi_bajadainfo; }
	public void setFhf_bajadainfo(Date fhf_bajadainfo) { this.fhf_bajadainfo = fhf_bajadainfo; }
	public void setFechahora_entregaunidad(Date fechahora_entregaunidad) { this.fechahora_entregaunidad = fechahora_entregaunidad; }
	public void setEstatus_verificacion(int estatus_verificacion) { this.estatus_verificacion = estatus_verificacion; }
	public void setFhi_iniciopreliq(Date fhi_iniciopreliq) { this.fhi_iniciopreliq = fhi_iniciopreliq; }
	public void setFhf_iniciopreliq(Date fhf_iniciopreliq) { this.fhf_iniciopreliq = fhf_iniciopreliq; }
	public void setFhi_adminunidades(Date fhi_adminunidades) { this.fhi_adminunidades = fhi_adminunidades; }
	public void setFhf_adminunidades(Date fhf_adminunidades) { this.fhf_adminunidades = fhf_adminunidades; }
	public void setFhi_rendimiento(Date fhi_rendimiento) { this.fhi_rendimiento = fhi_rendimiento; }
	public void setFhf_rendimiento(Date fhf_rendimiento) { this.fhf_rendimiento = fhf_rendimiento; }
	public void setObsv_rendimiento(String obsv_rendimiento) { this.obsv_rendimiento = obsv_rendimiento; }
	public void setFhi_cierrepreliq(Date fhi_cierrepreliq) { this.fhi_cierrepreliq = fhi_cierrepreliq; }
	public void setFhf_cierrepreliq(Date fhf_cierrepreliq) { this.fhf_cierrepreliq = fhf_cierrepreliq; }
	public void setObsv_cierrepreliq(String obsv_cierrepreliq) { this.obsv_cierrepreliq = obsv_cierrepreliq; }
	public void setFhi_antidopign(Date fhi_antidopign) { this.fhi_antidopign = fhi_antidopign; }
	public void setFhf_antidopign(Date fhf_antidopign) { this.fhf_antidopign = fhf_antidopign; }
	public void setObsv_antidopign(String obsv_antidopign) { this.obsv_antidopign = obsv_antidopign; }
	public void setFhi_capacitacion(Date fhi_capacitacion) { this.fhi_capacitacion = fhi_capacitacion; }
	public void setFhf_capacitacion(Date fhf_capacitacion) { this.fhf_capacitacion = fhf_capacitacion; }
	public void setFhi_trafico(Date fhi_trafico) { this.fhi_trafico = fhi_trafico; }
	public void setFhf_trafico(Date fhf_trafico) { this.fhf_trafico = fhf_trafico; }
	public void setObsv_trafico(String obsv_trafico) { this.obsv_trafico = obsv_trafico; }
	public void setFhi_liquidacion(Date fhi_liquidacion) { this.fhi_liquidacion = fhi_liquidacion; }
	public void setFhf_liquidacion(Date fhf_liquidacion) { this.fhf_liquidacion = fhf_liquidacion; }
	public void setFhi_revisionliq(Date fhi_revisionliq) { this.fhi_revisionliq = fhi_revisionliq; }
	public void setFhf_revisionliq(Date fhf_revisionliq) { this.fhf_revisionliq = fhf_revisionliq; }
	public void setFhi_conciliacion(Date fhi_conciliacion) { this.fhi_conciliacion = fhi_conciliacion; }
	public void setFhf_conciliacion(Date fhf_conciliacion) { this.fhf_conciliacion = fhf_conciliacion; }
	public void setFhi_caja(Date fhi_caja) { this.fhi_caja = fhi_caja; }
	public void setFhf_caja(Date fhf_caja) { this.fhf_caja = fhf_caja; }
	public void setDocumentosfirmados_caja(int documentosfirmados_caja) { this.documentosfirmados_caja = documentosfirmados_caja; }
	public void setFhsalida_logistica(Date fhsalida_logistica) { this.fhsalida_logistica = fhsalida_logistica; }
	public void setFhsalida_segpatrimonial(Date fhsalida_segpatrimonial) { this.fhsalida_segpatrimonial = fhsalida_segpatrimonial; }
	public void setFisicomecanica_verificacion(int fisicomecanica_verificacion) { this.fisicomecanica_verificacion = fisicomecanica_verificacion; }
	public void setHumo_verificacion(int humo_verificacion) { this.humo_verificacion = humo_verificacion; }
	public void setPreventiva_verificacion(int preventiva_verificacion) { this.preventiva_verificacion = preventiva_verificacion; }
	public void setTarjetabancaria_trafico(int tarjetabancaria_trafico) { this.tarjetabancaria_trafico = tarjetabancaria_trafico; }
	public void setVencimientotarjeta_trafico(Date vencimientotarjeta_trafico) { this.vencimientotarjeta_trafico = vencimientotarjeta_trafico; }
	public void setRendimientodiario_liquidacion(double rendimientodiario_liquidacion) { this.rendimientodiario_liquidacion = rendimientodiario_liquidacion; }
	
	/**
	 * Int, double and Date getters return the stored value as is; an unset Date comes back null,
	 * and a returned Date is the same object held in the field.
	 */
	public int getId_ficha() { return this.id_ficha; }
	public int getIdunidad() { return this.idunidad; }
	public int getIdpreliquidacion() { return this.idpreliquidacion; }
	public Date getFhi_bajadainfo() { return this.fhi_bajadainfo; }
	public Date getFhf_bajadainfo() { return this.fhf_bajadainfo; }
	public Date getFechahora_entregaunidad() { return this.fechahora_entregaunidad; }
	public int getEstatus_verificacion() { return this.estatus_verificacion; }
	public Date getFhi_iniciopreliq() { return this.fhi_iniciopreliq; }
	public Date getFhf_iniciopreliq() { return this.fhf_iniciopreliq; }
	public Date getFhi_adminunidades() { return this.fhi_adminunidades; }
	public Date getFhf_adminunidades() { return this.fhf_adminunidades; }
	public Date getFhi_rendimiento() { return this.fhi_rendimiento; }
	public Date getFhf_rendimiento() { return this.fhf_rendimiento; }
	/**
	 * Null becomes an empty string only on read; the field stays null, so a caller cannot tell an
	 * unset observation from one set to an empty string.
	 */
	public String getObsv_rendimiento() { return (obsv_rendimiento == null) ? "" : this.obsv_rendimiento; }
	public Date getFhi_cierrepreliq() { return this.fhi_cierrepreliq; }
	public Date getFhf_cierrepreliq() { return this.fhf_cierrepreliq; }
	public String getObsv_cierrepreliq() { return (obsv_cierrepreliq == null) ? "" : this.obsv_cierrepreliq; }
	public Date getFhi_antidopign() { return this.fhi_antidopign; }
	public Date getFhf_antidopign() { return this.fhf_antidopign; }
	public String getObsv_antidopign() { return (obsv_antidopign == null) ? "" : this.obsv_antidopign; }
	public Date getFhi_capacitacion() { return this.fhi_capacitacion; }
	public Date getFhf_capacitacion() { return this.fhf_capacitacion; }
	public Date getFhi_trafico() { return this.fhi_trafico; }
	public Date getFhf_trafico() { return this.fhf_trafico; }
	public String getObsv_trafico() { return (obsv_trafico == null) ? "" : this.obsv_trafico; }
	public Date getFhi_liquidacion() { return this.fhi_liquidacion; }
	public Date getFhf_liquidacion() { return this.fhf_liquidacion; }
	public Date getFhi_revisionliq() { return this.fhi_revisionliq; }
	public Date getFhf_revisionliq() { return this.fhf_revisionliq; }
	public Date getFhi_conciliacion() { return this.fhi_conciliacion; }
	public Date getFhf_conciliacion() { return this.fhf_conciliacion; }
	public Date getFhi_caja() { return this.fhi_caja; }
	public Date getFhf_caja() { return this.fhf_caja; }
	public int getDocumentosfirmados_caja() { return this.documentosfirmados_caja; }
	public Date getFhsalida_logistica() { return this.fhsalida_logistica; }
	public Date getFhsalida_segpatrimonial() { return this.fhsalida_segpatrimonial; }
	public int getFisicomecanica_verificacion() { return this.fisicomecanica_verificacion; }
	public int getHumo_verificacion() { return this.humo_verificacion; }
	public int getPreventiva_verificacion() { return this.preventiva_verificacion; }
	public int getTarjetabancaria_trafico() { return this.tarjetabancaria_trafico; }
	public Date getVencimientotarjeta_trafico() { return this.vencimientotarjeta_trafico; }
	public double getRendimientodiario_liquidacion() { return this.rendimientodiario_liquidacion; }
	
}
