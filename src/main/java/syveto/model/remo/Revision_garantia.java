/*
 * Holds one revision record for an idgarantia: a checklist String, an estatus, and who created and
 * last changed it with the date and time of each. Callers fill and read it field by field; only
 * getChecklist substitutes "" for null, and the Date getters return null when unset.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Revision_garantia implements GenericModel {

	private int idrevision;
	private int idgarantia;
	/**
	 * Stored as one String; nothing here splits or checks its content.
	 */
	private String checklist;
	private int estatus;
	/**
	 * Creation and modification fields sit side by side; no setter updates one from the other, so
	 * a change must set idpersonalmod, fechamod and horamod itself.
	 */
	private int idpersonalalta;
	private Date fechaalta;
	private Date horaalta;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;
	
	
	public Revision_garantia() {
		super();		
	}
	
	/**
	 * Chains to the no-argument constructor, then stores only idrevision.
	 */
	public Revision_garantia(int idrevision) {
		this();
		this.idrevision = idrevision;
	}
	

	public void setIdrevision(int idrevision) {
		this.idrevision = idrevision;
	}

	public void setIdgarantia(int idgarantia) {
		this.idgarantia = idgarantia;
	}

	public void setChecklist(String checklist) {
		this.checklist = checklist;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdpersonalalta(int idpersonalalta) {
		this.idpersonalalta = idpersonalalta;
	}

	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(Date horaalta) {
		this.horaalta = horaalta;
	}

	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public int getIdrevision() {
		return idrevision;
	}

	public int getIdgarantia() {
		return idgarantia;
	}

	public String getChecklist() {
		if (this.checklist==null)
			return "";
		return checklist;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdpersonalalta() {
		return idpersonalalta;
	}

	public Date getFechaalta() {
		return fechaalta;
	}

	public Date getHoraalta() {
		return horaalta;
	}

	public int getIdpersonalmod() {
		return idpersonalmod;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}
	
}
