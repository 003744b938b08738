/*
 * Mutable holder for one row keyed by idoficina, implementing GenericModel. horas_diferencia is
 * kept as a String and returned exactly as set, with "" in place of null. idpersonal reads 0, and
 * fechamod and horamod read null, until they are set.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Oficinas_difhorarios implements GenericModel {

	private String idoficina;
	private String horas_diferencia;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Oficinas_difhorarios () {
		super ();
		
	}

	public Oficinas_difhorarios (String idoficina) {
		this ();
		this.idoficina = idoficina;
		
	}

	public void setIdoficina (String idoficina) {
		this.idoficina = idoficina;		
	}

	public void setHoras_diferencia (String horas_diferencia) {
		this.horas_diferencia = horas_diferencia;		
	}

	public void setIdpersonal (int idpersonal) {
		this.idpersonal = idpersonal;		
	}

	public void setFechamod (Date fechamod) {
		this.fechamod = fechamod;		
	}

	public void setHoramod (Date horamod) {
		this.horamod = horamod;		
	}

	public String getIdoficina () {
		if(this.idoficina == null) return "";
		return this.idoficina;
	}

	/**
	 * No parsing or range check happens here: the text given to setHoras_diferencia comes back
	 * unchanged, so any interpretation of it is left to the caller.
	 */
	public String getHoras_diferencia () {
		if(this.horas_diferencia == null) return "";
		return this.horas_diferencia;
	}

	public int getIdpersonal () {
		return this.idpersonal;
	}

	public Date getFechamod () {
		return this.fechamod;
	}

	public Date getHoramod () {
		return this.horamod;
	}

}
