/*
 * Holds one row identified by the pair cla_talon and etiqueta, given to the two-argument
 * constructor, as a mutable GenericModel bean. The scan values (escaneado, fecha_escaneo,
 * hora_escaneo) and the documentation values (fecha_documentacion, hora_documentacion) are set
 * independently of each other. Every String getter maps null to an empty string. Ints default to 0
 * and Dates to null when unset.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Lectura_agencia implements GenericModel {
	// Fields
	private String cla_talon;

	private int etiqueta;

	private int idunidadbodeguero_agencia;

	/**
	 * escaneado is a plain int with no limit on its values. It is not linked to fecha_escaneo, so
	 * a record can carry a nonzero escaneado with a null date, or the reverse.
	 */
	private int escaneado;

	private java.util.Date fecha_escaneo;

	private java.util.Date hora_escaneo;

	private int idpersonal;

	private int idbahia;

	private int idciudad_origen;

	private int idciudad_destino;

	private String empaque;

	private String que_contiene;

	/**
	 * bultos_totales is stored independently; no code here relates etiqueta to it.
	 */
	private int bultos_totales;

	private String no_guia;

	private int tpdc;

	private java.util.Date fecha_documentacion;

	private java.util.Date hora_documentacion;

	// Constructors
	public Lectura_agencia() {
	}

	/**
	 * Sets only the two identifying fields; a null cla_talon is accepted and is later read back as
	 * an empty string by getCla_talon.
	 */
	public Lectura_agencia(String cla_talon, int etiqueta) {
		this();

		this.cla_talon = cla_talon;
		this.etiqueta = etiqueta;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setEtiqueta(int etiqueta) {
		this.etiqueta = etiqueta;
	}

	public void setIdunidadbodeguero_agencia(int idunidadbodeguero_agencia) {
		this.idunidadbodeguero_agencia = idunidadbodeguero_agencia;
	}

	public void setEscaneado(int escaneado) {
		this.escaneado = escaneado;
	}

	public void setFecha_escaneo(java.util.Date fecha_escaneo) {
		this.fecha_escaneo = fecha_escaneo;
	}

	public void setHora_escaneo(java.util.Date hora_escaneo) {
		this.hora_escaneo = hora_escaneo;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setIdbahia(int idbahia) {
		this.idbahia = idbahia;
	}

	public void setIdciudad_origen(int idciudad_origen) {
		this.idciudad_origen = idciudad_origen;
	}

	public void setIdciudad_destino(int idciudad_destino) {
		this.idciudad_destino = idciudad_destino;
	}

	public void setEmpaque(String empaque) {
		this.empaque = empaque;
	}

	public void setQue_contiene(String que_contiene) {
		this.que_contiene = que_contiene;
	}

	public void setBultos_totales(int bultos_totales) {
		this.bultos_totales = bultos_totales;
	}

	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}

	public void setTpdc(int tpdc) {
		this.tpdc = tpdc;
	}

	public void setFecha_documentacion(java.util.Date fecha_documentacion) {
		this.fecha_documentacion = fecha_documentacion;
	}

	public void setHora_documentacion(java.util.Date hora_documentacion) {
		this.hora_documentacion = hora_documentacion;
	}

	public String getCla_talon() {
		if (this.cla_talon == null) {
			return "";
		}

		return this.cla_talon;
	}

	public int getEtiqueta() {
		return this.etiqueta;
	}

	public int getIdunidadbodeguero_agencia() {
		return this.idunidadbodeguero_agencia;
	}

	public int getEscaneado() {
		return this.escaneado;
	}

	public java.util.Date getFecha_escaneo() {
		return this.fecha_escaneo;
	}

	public java.util.Date getHora_escaneo() {
		return this.hora_escaneo;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public int getIdbahia() {
		return this.idbahia;
	}

	public int getIdciudad_origen() {
		return this.idciudad_origen;
	}

	public int getIdciudad_destino() {
		return this.idciudad_destino;
	}

	public String getEmpaque() {
		if (this.empaque == null) {
			return "";
		}

		return this.empaque;
	}

	public String getQue_contiene() {
		if (this.que_contiene == null) {
			return "";
		}

		return this.que_contiene;
	}

	public int getBultos_totales() {
		return this.bultos_totales;
	}

	/**
	 * Returns an empty string for a missing no_guia, so a test for an absent value must use
	 * isEmpty rather than a null check.
	 */
	public String getNo_guia() {
		if (this.no_guia == null) {
			return "";
		}

		return this.no_guia;
	}

	public int getTpdc() {
		return this.tpdc;
	}

	public java.util.Date getFecha_documentacion() {
		return this.fecha_documentacion;
	}

	/**
	 * Like the other Date getters, returns the stored object itself, so a caller that mutates it
	 * alters this record.
	 */
	public java.util.Date getHora_documentacion() {
		return this.hora_documentacion;
	}

}
