/*
 * Holds one record keyed by idbitacoraoperativa and numerocircuito, combining a noeconomico,
 * actual departure and arrival times, freight amounts, ticket counts, delivery days and free-text
 * notes. Everything is stored exactly as set; nothing is computed or validated, so totals such as
 * fletetotal are not derived from fleteorigen here. String getters return "" for null, Dates may
 * be null, and numeric fields default to 0.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacoraoperativa implements GenericModel {
	public Bitacoraoperativa() {
		super();
	}

	/**
	 * Fills numerocircuito along with idbitacoraoperativa; for example new Bitacoraoperativa(5,
	 * 12) leaves both freight amounts at 0.0 and all counts at 0.
	 */
	public Bitacoraoperativa(int idbitacoraoperativa, int numerocircuito) {
		this();
		this.idbitacoraoperativa = idbitacoraoperativa;
		this.numerocircuito = numerocircuito;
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

	private String noeconomico;

	/* Setter */
	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	/**
	 * A Date that may stay null; getHorariosalidareal returns it unchanged with no default.
	 */
	private Date horariosalidareal;

	/* Setter */
	public void setHorariosalidareal(Date horariosalidareal) {
		this.horariosalidareal = horariosalidareal;
	}

	private int estastussalida;

	/* Setter */
	public void setEstastussalida(int estastussalida) {
		this.estastussalida = estastussalida;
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
	 * Held as a double, so money values carry binary floating-point rounding; setFletetotal is
	 * independent and no check relates the two.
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
	 * The three ticket counts are separate ints set by callers; this class never adds them up.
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
	 * Plain int with no range check; negative values are stored as given.
	 */
	private int diasreparto;

	/* Setter */
	public void setDiasreparto(int diasreparto) {
		this.diasreparto = diasreparto;
	}

	/**
	 * The three text fields eventualidadoperativo, eventualidadadministrativo and solucion are
	 * independent free text, each read back as "" when unset.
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

	public String getNoeconomico() {
		// Returns "" for an unset noeconomico, the same rule every String getter in this class
		// follows.
		return noeconomico == null ? "" : noeconomico;
	}

	public Date getHorariosalidareal() {
		return horariosalidareal;
	}

	public int getEstastussalida() {
		return estastussalida;
	}

	public Date getHorallegadadestino() {
		// Returns null until setHorallegadadestino is called; callers comparing times must check
		// first.
		return horallegadadestino;
	}

	public String getProblemaretraso() {
		return problemaretraso == null ? "" : problemaretraso;
	}

	public double getFleteorigen() {
		return fleteorigen;
	}

	public double getFletetotal() {
		// Returns exactly what setFletetotal stored, or 0.0 if it never ran.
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
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

}
