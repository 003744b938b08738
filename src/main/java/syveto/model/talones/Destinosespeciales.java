/*
 * Describes one destination entry tied to an idviaje and an idoficina. It adds visit, modification
 * and percentage data on top of the fields it shares with Destinosviaje. The four-argument
 * constructor sets idviaje, idoficina, destino and tipo, and setters fill the rest in any order.
 * The three String getters map null to "", while the Date getters may return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Destinosespeciales implements GenericModel {

	/**
	 * Fields without a setter call keep Java defaults: 0 for ints, 0L for idviaje, 0.0 for the
	 * percentages and null for the Strings and Dates.
	 */
	private long idviaje;
	private String idoficina;
	private String destino;
	private int tipo;
	private int recargar;
	private int estatus;
	private int idpersonal;
	/**
	 * fechamod, horamod and cita hold caller-supplied Date references directly. Changing one of
	 * those Date objects later also changes what this entry reports.
	 */
	private Date fechamod;
	private Date horamod;
	private Date cita;
	private int visitada;
	/**
	 * The three percentage fields are separate doubles. Nothing here adds them, caps them or
	 * chooses one based on tipo or tipoguia.
	 */
	private double porcentajenormal;
	private double porcentajeocurre;
	private double porcentajequimico;
	/**
	 * idoficinadestino is independent of idoficina. Setting one never updates the other, and both
	 * read back as "" when null.
	 */
	private String idoficinadestino;
	private int tipoguia;
	
	public Destinosespeciales() {
		super();
	}

	/**
	 * @param idviaje
	 * @param idoficina
	 * @param destino
	 * @param tipo
	 */
	public Destinosespeciales(long idviaje, String idoficina, String destino,
			int tipo) {
		// After this(), only the four identifying fields are set. recargar, estatus, idpersonal,
		// visitada and tipoguia stay 0, and every Date stays null.
		this();
		this.idviaje = idviaje;
		this.idoficina = idoficina;
		this.destino = destino;
		this.tipo = tipo;
	}

	
	/**
	 * @param idviaje
	 */
	public void setIdviaje(long idviaje) {
		this.idviaje = idviaje;
	}

	/**
	 * @param idoficina
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @param destino
	 */
	public void setDestino(String destino) {
		this.destino = destino;
	}

	/**
	 * @param tipo
	 */
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	/**
	 * @param recargar
	 */
	public void setRecargar(int recargar) {
		this.recargar = recargar;
	}

	/**
	 * @param estatus
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	/**
	 * @param idpersonal
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @param fechamod
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	/**
	 * @param horamod
	 */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/**
	 * @param cita
	 */
	public void setCita(Date cita) {
		this.cita = cita;
	}

	/**
	 * @param visitada
	 */
	public void setVisitada(int visitada) {
		this.visitada = visitada;
	}

	/**
	 * @param porcentajenormal
	 */
	public void setPorcentajenormal(double porcentajenormal) {
		this.porcentajenormal = porcentajenormal;
	}

	/**
	 * @param porcentajeocurre
	 */
	public void setPorcentajeocurre(double porcentajeocurre) {
		this.porcentajeocurre = porcentajeocurre;
	}

	/**
	 * @param porcentajequimico
	 */
	public void setPorcentajequimico(double porcentajequimico) {
		this.porcentajequimico = porcentajequimico;
	}

	/**
	 * @param idoficinadestino
	 */
	public void setIdoficinadestino(String idoficinadestino) {
		this.idoficinadestino = idoficinadestino;
	}

	/**
	 * @param tipoguia
	 */
	public void setTipoguia(int tipoguia) {
		this.tipoguia = tipoguia;
	}

	/**
	 * @return idviaje
	 */
	public long getIdviaje() {
		return idviaje; 
	}

	/**
	 * @return idoficina
	 */
	public String getIdoficina() {
		// A null idoficina is returned as "", so callers need no null check.
		if (this.idoficina == null) return ""; 
		return idoficina; 
	}

	/**
	 * @return destino
	 */
	public String getDestino() {
		// Follows the same null-to-empty rule for destino.
		if (this.destino == null) return ""; 
		return destino; 
	}

	/**
	 * @return tipo
	 */
	public int getTipo() {
		return tipo; 
	}

	/**
	 * @return recargar
	 */
	public int getRecargar() {
		return recargar; 
	}

	/**
	 * @return estatus
	 */
	public int getEstatus() {
		return estatus; 
	}

	/**
	 * @return idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal; 
	}

	/**
	 * @return fechamod
	 */
	public Date getFechamod() {
		return fechamod; 
	}

	/**
	 * @return horamod
	 */
	public Date getHoramod() {
		return horamod; 
	}

	/**
	 * @return cita
	 */
	public Date getCita() {
		// Returns cita as stored, which is null until setCita is called.
		return cita; 
	}

	/**
	 * @return visitada
	 */
	public int getVisitada() {
		return visitada; 
	}

	/**
	 * @return porcentajenormal
	 */
	public double getPorcentajenormal() {
		return porcentajenormal; 
	}

	/**
	 * @return porcentajeocurre
	 */
	public double getPorcentajeocurre() {
		return porcentajeocurre; 
	}

	/**
	 * @return porcentajequimico
	 */
	public double getPorcentajequimico() {
		return porcentajequimico; 
	}

	/**
	 * @return idoficinadestino
	 */
	public String getIdoficinadestino() {
		// Returns "" for a null idoficinadestino, matching the other String getters.
		if (this.idoficinadestino == null) return ""; 
		return idoficinadestino; 
	}

	/**
	 * @return tipoguia
	 */
	public int getTipoguia() {
		return tipoguia; 
	}

	
}
