/*
 * Holds one record of idhistorico, idsolicitudcredito, folio, estatus, a modification date and
 * time, idpersonal and idoficina as a plain mutable bean with one setter and one getter per field.
 * Nothing is validated or derived, and values pass through unchanged except that the two String
 * getters turn null into "".
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Historicosolicitud implements GenericModel{

	private int idhistorico;
	private int idsolicitudcredito;
	private String folio;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	private String idoficina;

	public Historicosolicitud() {}

	/**
	 * Sets only idhistorico after the empty constructor runs, so every other int stays 0 and the
	 * Dates and Strings stay null; new Historicosolicitud(7).getFolio() therefore returns "".
	 */
	public Historicosolicitud(int idhistorico) {
		this();
		this.idhistorico = idhistorico;
	}

	public void setIdhistorico(int idhistorico) {
		this.idhistorico = idhistorico;
	}

	public void setIdsolicitudcredito(int idsolicitudcredito) {
		this.idsolicitudcredito = idsolicitudcredito;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public int getIdhistorico() {
		return this.idhistorico;
	}

	public int getIdsolicitudcredito() {
		return this.idsolicitudcredito;
	}

	public String getFolio() {
		if(this.folio==null)
			return "";
		return this.folio;
	}

	public int getEstatus() {
		return this.estatus;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this record.
	 */
	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public String getIdoficina() {
		if(this.idoficina==null)
			return "";
		return this.idoficina;
	}

}
