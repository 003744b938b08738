/*
 * Mutable holder for one row keyed by idoficina, implementing GenericModel. Setters store values
 * unchanged and getIdoficina turns null into "". The int fields read 0, and fechamod and horamod
 * read null, until they are set.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Oficina_zonaeconomica implements GenericModel {

	private String idoficina;
	private int idzona;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Oficina_zonaeconomica () {
		super ();
		
	}

	public Oficina_zonaeconomica (String idoficina) {
		this ();
		this.idoficina = idoficina;
		
	}

	public void setIdoficina (String idoficina) {
		this.idoficina = idoficina;		
	}

	public void setIdzona (int idzona) {
		this.idzona = idzona;		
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

	/**
	 * A null idoficina, as left by the no-argument constructor, reads back as "" here.
	 */
	public String getIdoficina () {
		if(this.idoficina == null) return "";
		return this.idoficina;
	}

	public int getIdzona () {
		return this.idzona;
	}

	public int getIdpersonal () {
		return this.idpersonal;
	}

	public Date getFechamod () {
		return this.fechamod;
	}

	/**
	 * Returns the stored Date reference itself, so changing the returned object changes this
	 * record.
	 */
	public Date getHoramod () {
		return this.horamod;
	}

}
