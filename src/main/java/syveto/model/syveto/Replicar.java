/*
 * Mutable holder for one row keyed by nodocumento, fecha, hora and idtipodocumento, implementing
 * GenericModel, with estatus, nointentos and observaciones as further state. Setters store values
 * unchanged. String getters return "" for null, and the Date getters may return null.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Replicar implements GenericModel {

	private String nodocumento;
	private Date fecha;
	private Date hora;
	private int idtipodocumento;
	private int estatus;
	private int nointentos;
	private String observaciones;

	public Replicar () {
		super ();
		
	}

	/**
	 * Takes the four key values here. estatus and nointentos start at 0, and observaciones starts
	 * at null, which reads back as "".
	 */
	public Replicar (String nodocumento, Date fecha, Date hora, int idtipodocumento) {
		this ();
		this.nodocumento = nodocumento;
		this.fecha = fecha;
		this.hora = hora;
		this.idtipodocumento = idtipodocumento;
		
	}

	public void setNodocumento (String nodocumento) {
		this.nodocumento = nodocumento;		
	}

	public void setFecha (Date fecha) {
		this.fecha = fecha;		
	}

	public void setHora (Date hora) {
		this.hora = hora;		
	}

	public void setIdtipodocumento (int idtipodocumento) {
		this.idtipodocumento = idtipodocumento;		
	}

	public void setEstatus (int estatus) {
		this.estatus = estatus;		
	}

	/**
	 * Any increment of nointentos happens outside this class; the setter just replaces the value.
	 */
	public void setNointentos (int nointentos) {
		this.nointentos = nointentos;		
	}

	public void setObservaciones (String observaciones) {
		this.observaciones = observaciones;		
	}

	public String getNodocumento () {
		if(this.nodocumento == null) return "";
		return this.nodocumento;
	}

	public Date getFecha () {
		return this.fecha;
	}

	public Date getHora () {
		return this.hora;
	}

	public int getIdtipodocumento () {
		return this.idtipodocumento;
	}

	public int getEstatus () {
		return this.estatus;
	}

	public int getNointentos () {
		return this.nointentos;
	}

	public String getObservaciones () {
		if(this.observaciones == null) return "";
		return this.observaciones;
	}

}
