/*
 * Mutable holder for one row keyed by idoficina, implementing GenericModel, with three int fields,
 * two Date fields, and plain setters and getters.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Oficinasvales implements GenericModel {

	private String idoficina;
	private int nuevovales;
	private int reparto;
	private Date fechareparto;
	private Date fechaviaje;
	private int sinpad;

	public Oficinasvales () {
		super ();
		
	}

	/**
	 * Leaves nuevovales, reparto and sinpad at 0 and both dates at null, so a caller that reads
	 * them before setting them gets those defaults.
	 */
	public Oficinasvales (String idoficina) {
		this ();
		this.idoficina = idoficina;
		
	}

	public void setIdoficina (String idoficina) {
		this.idoficina = idoficina;		
	}

	public void setNuevovales (int nuevovales) {
		this.nuevovales = nuevovales;		
	}

	public void setReparto (int reparto) {
		this.reparto = reparto;		
	}

	public void setFechareparto (Date fechareparto) {
		this.fechareparto = fechareparto;		
	}

	public void setFechaviaje (Date fechaviaje) {
		this.fechaviaje = fechaviaje;		
	}

	public void setSinpad (int sinpad) {
		this.sinpad = sinpad;		
	}

	/**
	 * Only this getter guards against null; the Date getters below can still return null.
	 */
	public String getIdoficina () {
		if(this.idoficina == null) return "";
		return this.idoficina;
	}

	public int getNuevovales () {
		return this.nuevovales;
	}

	public int getReparto () {
		return this.reparto;
	}

	public Date getFechareparto () {
		return this.fechareparto;
	}

	public Date getFechaviaje () {
		return this.fechaviaje;
	}

	public int getSinpad () {
		return this.sinpad;
	}

}
