/*
 * Holds one monitoring log entry for a unit as a mutable bean of twenty-four fields, filled
 * through setters and read through getters with no checks and no derived values. Reads of its four
 * String fields turn null into an empty string, while the Date getters pass null or the stored
 * instance through unchanged. The two-argument constructor fixes the unit and the unit type and
 * leaves every other field at its default.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacoramonitoreo implements GenericModel {
	private int idunidad;
	private int idtipounidad;
	private int idrgien;
	/**
	 * An int here, so an unset value reads as 0, unlike the String iddestino in Avisosunidad,
	 * which reads as "".
	 */
	private int iddestino;
	private int idestatusmonitoreo;
	private int idestatus;
	private int idviaje;
	/**
	 * The office value is a String while idviaje is an int, so only this half of the pair gets the
	 * null-to-empty conversion on read.
	 */
	private String idoficinaviaje;
	/**
	 * Start and end are stored independently; no ordering between fechahoraini and fechahorafin is
	 * enforced.
	 */
	private Date fechahoraini;
	private Date fechahorafin;
	private long consecutivo;
	private int idpersonal;
	private Date fechahoracaptura;
	private int idruta;
	private Date fechahoracita;
	/**
	 * Plain int with no range check; a negative value is stored and returned exactly as given.
	 */
	private int total_km;
	private int idactividad;
	private String noeconomico;
	private int idoperador;
	private int tipo_viaje;
	private int dias_sliquidar;
	/**
	 * Stored as a double, so amounts carry binary floating-point rounding; no scale or currency
	 * rounding is applied on set or get.
	 */
	private double flete_operador;
	private String observaciones;
	private String folioviaje;

	public Bitacoramonitoreo() {
	}

	/**
	 * Example: new Bitacoramonitoreo(12, 3) yields getIdunidad() 12, getIdtipounidad() 3,
	 * getIdviaje() 0, getFlete_operador() 0.0 and getFolioviaje() "".
	 */
	public Bitacoramonitoreo(int idunidad, int idtipounidad) {
		this();
		this.idunidad = idunidad;
		this.idtipounidad = idtipounidad;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setIdrgien(int idrgien) {
		this.idrgien = idrgien;
	}

	public void setIddestino(int iddestino) {
		this.iddestino = iddestino;
	}

	public void setIdestatusmonitoreo(int idestatusmonitoreo) {
		this.idestatusmonitoreo = idestatusmonitoreo;
	}

	public void setIdestatus(int idestatus) {
		this.idestatus = idestatus;
	}

	public void setIdviaje(int idviaje) {
		this.idviaje = idviaje;
	}

	public void setIdoficinaviaje(String idoficinaviaje) {
		this.idoficinaviaje = idoficinaviaje;
	}

	public void setFechahoraini(Date fechahoraini) {
		this.fechahoraini = fechahoraini;
	}

	public void setFechahorafin(Date fechahorafin) {
		this.fechahorafin = fechahorafin;
	}

	public void setConsecutivo(long consecutivo) {
		this.consecutivo = consecutivo;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechahoracaptura(Date fechahoracaptura) {
		this.fechahoracaptura = fechahoracaptura;
	}

	public void setIdruta(int idruta) {
		this.idruta = idruta;
	}

	public void setFechahoracita(Date fechahoracita) {
		this.fechahoracita = fechahoracita;
	}

	public void setTotal_km(int total_km) {
		this.total_km = total_km;
	}

	public void setIdactividad(int idactividad) {
		this.idactividad = idactividad;
	}

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}

	public void setTipo_viaje(int tipo_viaje) {
		this.tipo_viaje = tipo_viaje;
	}

	public void setDias_sliquidar(int dias_sliquidar) {
		this.dias_sliquidar = dias_sliquidar;
	}

	public void setFlete_operador(double flete_operador) {
		this.flete_operador = flete_operador;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setFolioviaje(String folioviaje) {
		this.folioviaje = folioviaje;
	}

	public int getIdunidad() {
		return this.idunidad;
	}

	public int getIdtipounidad() {
		return this.idtipounidad;
	}

	public int getIdrgien() {
		return this.idrgien;
	}

	public int getIddestino() {
		return this.iddestino;
	}

	public int getIdestatusmonitoreo() {
		return this.idestatusmonitoreo;
	}

	public int getIdestatus() {
		return this.idestatus;
	}

	public int getIdviaje() {
		return this.idviaje;
	}

	/**
	 * An idoficinaviaje that was never set, or was set to null, reads back as "", so callers need
	 * no null check here.
	 */
	public String getIdoficinaviaje() {
		if (this.idoficinaviaje == null)
			return "";
		return this.idoficinaviaje;
	}

	/**
	 * Returns the stored Date instance or null; edits made through the returned object show up in
	 * this entry.
	 */
	public Date getFechahoraini() {
		return this.fechahoraini;
	}

	public Date getFechahorafin() {
		return this.fechahorafin;
	}

	public long getConsecutivo() {
		return this.consecutivo;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public Date getFechahoracaptura() {
		return this.fechahoracaptura;
	}

	public int getIdruta() {
		return this.idruta;
	}

	public Date getFechahoracita() {
		return this.fechahoracita;
	}

	public int getTotal_km() {
		return this.total_km;
	}

	public int getIdactividad() {
		return this.idactividad;
	}

	public String getNoeconomico() {
		if (this.noeconomico == null)
			return "";
		return this.noeconomico;
	}

	public int getIdoperador() {
		return this.idoperador;
	}

	public int getTipo_viaje() {
		return this.tipo_viaje;
	}

	public int getDias_sliquidar() {
		return this.dias_sliquidar;
	}

	public double getFlete_operador() {
		return this.flete_operador;
	}

	public String getObservaciones() {
		if (this.observaciones == null)
			return "";
		return this.observaciones;
	}

	public String getFolioviaje() {
		if (this.folioviaje == null)
			return "";
		return this.folioviaje;
	}
}
