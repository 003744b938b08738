/*
 * Carries one record whose fields are set one by one and read back through getters, with no logic
 * beyond null handling. Each String getter returns "" in place of null, while int fields default
 * to 0 and the Date fields fechamod and horamod may come back null. The record holds two personal
 * ids, idpersonal and idautorizo, each paired with its own observation text.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Autorizardocumentospendientes implements GenericModel {
	public Autorizardocumentospendientes() {
		super();
	}

	/**
	 * Fills only iddocumentopendiente and idoficina; for example new
	 * Autorizardocumentospendientes(7, "A") leaves estatus, tipodocumento and the other ints at 0
	 * and every other String reading as "".
	 */
	public Autorizardocumentospendientes(int iddocumentopendiente, String idoficina) {
		this();
		this.iddocumentopendiente = iddocumentopendiente;
		this.idoficina = idoficina;
	}

	private int iddocumentopendiente;

	/* Setter */
	public void setIddocumentopendiente(int iddocumentopendiente) {
		this.iddocumentopendiente = iddocumentopendiente;
	}

	private String idoficina;

	/* Setter */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	private String cla_talon;

	/* Setter */
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	private int idpersonal;

	/* Setter */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	private String obspersonal;

	/* Setter */
	public void setObspersonal(String obspersonal) {
		this.obspersonal = obspersonal;
	}

	private int idautorizo;

	/* Setter */
	public void setIdautorizo(int idautorizo) {
		this.idautorizo = idautorizo;
	}

	private String obsautorizo;

	/* Setter */
	public void setObsautorizo(String obsautorizo) {
		this.obsautorizo = obsautorizo;
	}

	private int estatus;

	/* Setter */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	private int tipodocumento;

	/* Setter */
	public void setTipodocumento(int tipodocumento) {
		this.tipodocumento = tipodocumento;
	}

	private String nodocumento;

	/* Setter */
	public void setNodocumento(String nodocumento) {
		this.nodocumento = nodocumento;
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

	private String serie;

	/* Setter */
	public void setSerie(String serie) {
		this.serie = serie;
	}

	/* Public or protected GETTER for all fields */

	public int getIddocumentopendiente() {
		return iddocumentopendiente;
	}

	public String getIdoficina() {
		// A null idoficina, as after the no-argument constructor, reads as "" here rather than
		// null.
		return idoficina == null ? "" : idoficina;
	}

	public String getCla_talon() {
		return cla_talon == null ? "" : cla_talon;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public String getObspersonal() {
		return obspersonal == null ? "" : obspersonal;
	}

	public int getIdautorizo() {
		return idautorizo;
	}

	public String getObsautorizo() {
		return obsautorizo == null ? "" : obsautorizo;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getTipodocumento() {
		return tipodocumento;
	}

	public String getNodocumento() {
		return nodocumento == null ? "" : nodocumento;
	}

	public Date getFechamod() {
		// Unlike the String getters, no default is substituted here; callers must handle null
		// until setFechamod is called, and the same holds for getHoramod.
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

	public String getSerie() {
		return serie == null ? "" : serie;
	}

}
