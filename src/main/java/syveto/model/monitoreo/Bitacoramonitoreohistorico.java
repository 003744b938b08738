/*
 * Holds one historical monitoring log entry as a mutable bean of twenty-five fields, mostly with
 * the same names and types as Bitacoramonitoreo, plus km_final and foliobitacoramonitoreo and
 * without idactividad. Nothing here copies values between the two classes, so any transfer goes
 * field by field through their accessors. As in the other models, String getters replace null with
 * an empty string and Date getters return the stored instance or null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacoramonitoreohistorico implements GenericModel {
	private int idunidad;
	private int idtipounidad;
	private int idrgien;
	private int iddestino;
	private int idestatusmonitoreo;
	private int idestatus;
	private int idviaje;
	private String idoficinaviaje;
	private Date fechahoraini;
	private Date fechahorafin;
	private long consecutivo;
	private int idpersonal;
	private Date fechahoracaptura;
	private int idruta;
	private Date fechahoracita;
	private int total_km;
	/**
	 * Kept apart from total_km; no relation between the two values is computed or enforced here.
	 */
	private int km_final;
	private String noeconomico;
	private int idoperador;
	private int tipo_viaje;
	private int dias_sliquidar;
	/**
	 * A double with no rounding on set or get, so fractional amounts keep floating-point precision
	 * limits.
	 */
	private double flete_operador;
	private String observaciones;
	private String folioviaje;
	/**
	 * A long, like consecutivo, so it can hold values beyond the int range used by the other
	 * identifiers.
	 */
	private long foliobitacoramonitoreo;

	public Bitacoramonitoreohistorico() {
	}

	/**
	 * Sets the unit, unit type, trip id, office string and capture time in one call; the other
	 * twenty fields stay 0, 0.0 or null. The Date passed in is stored as given, so later changes
	 * to that object show through getFechahoracaptura(). Example: new
	 * Bitacoramonitoreohistorico(12, 3, 450, null, null) gives getIdoficinaviaje() "" but
	 * getFechahoracaptura() null.
	 */
	public Bitacoramonitoreohistorico(int idunidad, int idtipounidad, int idviaje, String idoficinaviaje,
			Date fechahoracaptura) {
		this();
		this.idunidad = idunidad;
		this.idtipounidad = idtipounidad;
		this.idviaje = idviaje;
		this.idoficinaviaje = idoficinaviaje;
		this.fechahoracaptura = fechahoracaptura;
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

	public void setKm_final(int km_final) {
		this.km_final = km_final;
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

	public void setFoliobitacoramonitoreo(long foliobitacoramonitoreo) {
		this.foliobitacoramonitoreo = foliobitacoramonitoreo;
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
	 * A null office string, including one passed to the constructor, reads back as "".
	 */
	public String getIdoficinaviaje() {
		if (this.idoficinaviaje == null)
			return "";
		return this.idoficinaviaje;
	}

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

	public int getKm_final() {
		return this.km_final;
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

	public long getFoliobitacoramonitoreo() {
		return this.foliobitacoramonitoreo;
	}
}
