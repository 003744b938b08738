/*
 * Stores one destination of a viaje, ordered by consecutivo within an idviaje and idoficina. It
 * has the same leading fields as Destinosespeciales but adds consecutivo and lacks that class's
 * percentages, visitada, idoficinadestino and tipoguia. Setters assign values unchecked. Getters
 * return them directly, except the two String getters, which replace null with "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Destinosviaje implements GenericModel {

	private long idviaje;
	private String idoficina;
	private String destino;
	private int tipo;
	private int recargar;
	private int estatus;
	/**
	 * consecutivo belongs to this class's constructor key, whereas Destinosespeciales uses destino
	 * and tipo in that position.
	 */
	private int consecutivo;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private Date cita;
	
	public Destinosviaje() {
		super();
	}

	/**
	 * @param idviaje
	 * @param idoficina
	 * @param consecutivo
	 */
	public Destinosviaje(long idviaje, String idoficina, int consecutivo) {
		// After this(), idviaje, idoficina and consecutivo are set. destino is still null, and
		// tipo, recargar, estatus and idpersonal are still 0.
		this();
		this.idviaje = idviaje;
		this.idoficina = idoficina;
		this.consecutivo = consecutivo;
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
	 * @param consecutivo
	 */
	public void setConsecutivo(int consecutivo) {
		this.consecutivo = consecutivo;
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
	 * @return idviaje
	 */
	public long getIdviaje() {
		return idviaje; 
	}

	/**
	 * @return idoficina
	 */
	public String getIdoficina() {
		// A null idoficina is returned as "".
		if (this.idoficina == null) return ""; 
		return idoficina; 
	}

	/**
	 * @return destino
	 */
	public String getDestino() {
		// An entry built with the three-argument constructor has no destino yet, so this returns
		// "" until setDestino runs.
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
	 * @return consecutivo
	 */
	public int getConsecutivo() {
		return consecutivo; 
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
		// Returns the same Date reference passed to setCita, or null if it was never set.
		return cita; 
	}

}
