/*
 * Holds one record with the same kind of data as Bitacoraoperativa plus destino, horasalida,
 * fleteoptimo and fleteminimo. Some names differ from that class: horasalidareal and estatussalida
 * stand where Bitacoraoperativa has horariosalidareal and estastussalida. Values are stored
 * exactly as set, with no computation or cross-checks. String getters return "" for null, Date
 * getters may return null, and numbers default to 0.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacoraoperativahistorico implements GenericModel {
	public Bitacoraoperativahistorico() {
		super();
	}

	/**
	 * Takes fechamod and horamod alongside the id and circuit number, so one constructor call
	 * fills all four; every other field keeps its default.
	 */
	public Bitacoraoperativahistorico(int idbitacoraoperativa, int numerocircuito, Date fechamod, Date horamod) {
		this();
		this.idbitacoraoperativa = idbitacoraoperativa;
		this.numerocircuito = numerocircuito;
		this.fechamod = fechamod;
		this.horamod = horamod;
	}

	private int idbitacoraoperativa;

	/* Setter */
	public void setIdbitacoraoperativa(int idbitacoraoperativa) {
		this.idbitacoraoperativa = idbitacoraoperativa;
	}

	private int numerocircuito;

	/* Setter */
	public void setNumerocircuito(int numerocircuito) {
		this.numerocircuito = numerocircuito;
	}

	/**
	 * Text with a null guard in getDestino, which returns "" when unset.
	 */
	private String destino;

	/* Setter */
	public void setDestino(String destino) {
		this.destino = destino;
	}

	/**
	 * Separate from horasalidareal; the two Dates are set independently and nothing compares them.
	 */
	private Date horasalida;

	/* Setter */
	public void setHorasalida(Date horasalida) {
		this.horasalida = horasalida;
	}

	private String noeconomico;

	/* Setter */
	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	private Date horasalidareal;

	/* Setter */
	public void setHorasalidareal(Date horasalidareal) {
		this.horasalidareal = horasalidareal;
	}

	private int estatussalida;

	/* Setter */
	public void setEstatussalida(int estatussalida) {
		this.estatussalida = estatussalida;
	}

	private Date horallegadadestino;

	/* Setter */
	public void setHorallegadadestino(Date horallegadadestino) {
		this.horallegadadestino = horallegadadestino;
	}

	private String problemaretraso;

	/* Setter */
	public void setProblemaretraso(String problemaretraso) {
		this.problemaretraso = problemaretraso;
	}

	/**
	 * Neither fleteoptimo nor fleteminimo is checked against the other; a minimum above the
	 * optimum is stored as given.
	 */
	private double fleteoptimo;

	/* Setter */
	public void setFleteoptimo(double fleteoptimo) {
		this.fleteoptimo = fleteoptimo;
	}

	private double fleteminimo;

	/* Setter */
	public void setFleteminimo(double fleteminimo) {
		this.fleteminimo = fleteminimo;
	}

	/**
	 * Independent of fletetotal; no sum or difference is derived from these fields.
	 */
	private double fleteorigen;

	/* Setter */
	public void setFleteorigen(double fleteorigen) {
		this.fleteorigen = fleteorigen;
	}

	private double fletetotal;

	/* Setter */
	public void setFletetotal(double fletetotal) {
		this.fletetotal = fletetotal;
	}

	/**
	 * The ticket counts are plain ints set one by one; no total across them is kept.
	 */
	private int talonesorigenreparto;

	/* Setter */
	public void setTalonesorigenreparto(int talonesorigenreparto) {
		this.talonesorigenreparto = talonesorigenreparto;
	}

	private int talonesconexionestotal;

	/* Setter */
	public void setTalonesconexionestotal(int talonesconexionestotal) {
		this.talonesconexionestotal = talonesconexionestotal;
	}

	private int talonesocurretotal;

	/* Setter */
	public void setTalonesocurretotal(int talonesocurretotal) {
		this.talonesocurretotal = talonesocurretotal;
	}

	/**
	 * Any int is accepted, including 0 or negative values.
	 */
	private int diasreparto;

	/* Setter */
	public void setDiasreparto(int diasreparto) {
		this.diasreparto = diasreparto;
	}

	/**
	 * The three notes fields are free text, each read back as "" when unset.
	 */
	private String eventualidadoperativo;

	/* Setter */
	public void setEventualidadoperativo(String eventualidadoperativo) {
		this.eventualidadoperativo = eventualidadoperativo;
	}

	private String eventualidadadministrativo;

	/* Setter */
	public void setEventualidadadministrativo(String eventualidadadministrativo) {
		this.eventualidadadministrativo = eventualidadadministrativo;
	}

	private String solucion;

	/* Setter */
	public void setSolucion(String solucion) {
		this.solucion = solucion;
	}

	private int idpersonal;

	/* Setter */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	private Date fechamod;

	/* Setter */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	private Date horamod;

	/* Setter */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/* Public or protected GETTER for all fields */

	public int getIdbitacoraoperativa() {
		return idbitacoraoperativa;
	}

	public int getNumerocircuito() {
		return numerocircuito;
	}

	public String getDestino() {
		// Turns null into "", so callers get a usable String even before setDestino runs.
		return destino == null ? "" : destino;
	}

	public Date getHorasalida() {
		// Returns null until setHorasalida is called, unlike the String getters which substitute
		// "".
		return horasalida;
	}

	public String getNoeconomico() {
		return noeconomico == null ? "" : noeconomico;
	}

	public Date getHorasalidareal() {
		return horasalidareal;
	}

	public int getEstatussalida() {
		return estatussalida;
	}

	public Date getHorallegadadestino() {
		return horallegadadestino;
	}

	public String getProblemaretraso() {
		return problemaretraso == null ? "" : problemaretraso;
	}

	public double getFleteoptimo() {
		// Returns 0.0 if setFleteoptimo never ran, since double fields default to zero.
		return fleteoptimo;
	}

	public double getFleteminimo() {
		return fleteminimo;
	}

	public double getFleteorigen() {
		return fleteorigen;
	}

	public double getFletetotal() {
		return fletetotal;
	}

	public int getTalonesorigenreparto() {
		return talonesorigenreparto;
	}

	public int getTalonesconexionestotal() {
		return talonesconexionestotal;
	}

	public int getTalonesocurretotal() {
		return talonesocurretotal;
	}

	public int getDiasreparto() {
		return diasreparto;
	}

	public String getEventualidadoperativo() {
		return eventualidadoperativo == null ? "" : eventualidadoperativo;
	}

	public String getEventualidadadministrativo() {
		return eventualidadadministrativo == null ? "" : eventualidadadministrativo;
	}

	public String getSolucion() {
		return solucion == null ? "" : solucion;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechamod() {
		// Returns the Date passed to the four-argument constructor or setFechamod, or null if
		// neither set it.
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

}
