/*
 * Holds one record built from idpersonal, idoficina and idsolicitudtraslado, together with a
 * cla_talon, two int codes and the date and time kept in separate Date fields. The keyed
 * constructor fills the first three fields, and setters fill the rest. The String getters for
 * idoficina and cla_talon return "" in place of null, the ints read 0 until set, and fecha and
 * hora may be null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Responsablestrasladointerno implements GenericModel {
	private int idpersonal;
	private String idoficina;
	private int idsolicitudtraslado;
	private String cla_talon;
	private int idmotivo;
	private int estatus;
	private Date fecha;
	private Date hora;

	public Responsablestrasladointerno() {
	}

	/**
	 * After this(), only these three fields are assigned. idmotivo and estatus stay 0 and fecha
	 * and hora stay null until their setters run.
	 */
	public Responsablestrasladointerno(int idpersonal, String idoficina, int idsolicitudtraslado) {
		this();
		this.idpersonal=idpersonal;
		this.idoficina=idoficina;
		this.idsolicitudtraslado=idsolicitudtraslado;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setIdsolicitudtraslado(int idsolicitudtraslado) {
		this.idsolicitudtraslado = idsolicitudtraslado;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setIdmotivo(int idmotivo) {
		this.idmotivo = idmotivo;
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

	public int getIdpersonal() {
		return idpersonal;
	}

	public String getIdoficina() {
		// A null idoficina, including one passed to the constructor, comes back as "".
		if (idoficina == null) return "";
		return idoficina;
	}

	public int getIdsolicitudtraslado() {
		return idsolicitudtraslado;
	}

	public String getCla_talon() {
		if (cla_talon == null) return "";
		return cla_talon;
	}

	public int getIdmotivo() {
		return idmotivo;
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
}
