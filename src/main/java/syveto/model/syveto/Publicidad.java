/*
 * Mutable holder for one row keyed by idpublicidad, idcategoria and idciudad, implementing
 * GenericModel. It carries six text fields, including urlVistaPrevia, urlDetalle and url, plus
 * tipoBanner, idpersonal, fechamod and horamod. Setters store values unchanged, and every String
 * getter maps null to "", so a consumer can place any of them in output without a null check. The
 * URL strings are not parsed or checked here.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Publicidad implements GenericModel {

	private int idpublicidad;
	private int idcategoria;
	private int idciudad;
	private String titulo;
	private String urlVistaPrevia;
	private String urlDetalle;
	private String descripcion;
	private String detalle;
	private int tipoBanner;
	private String url;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Publicidad () {
		super ();
		
	}

	/**
	 * Sets only the three key ints; all text fields read "", and tipoBanner and idpersonal read 0,
	 * until their setters run.
	 */
	public Publicidad (int idpublicidad, int idcategoria, int idciudad) {
		this ();
		this.idpublicidad = idpublicidad;
		this.idcategoria = idcategoria;
		this.idciudad = idciudad;
		
	}

	public void setIdpublicidad (int idpublicidad) {
		this.idpublicidad = idpublicidad;		
	}

	public void setIdcategoria (int idcategoria) {
		this.idcategoria = idcategoria;		
	}

	public void setIdciudad (int idciudad) {
		this.idciudad = idciudad;		
	}

	public void setTitulo (String titulo) {
		this.titulo = titulo;		
	}

	public void setUrlVistaPrevia (String urlVistaPrevia) {
		this.urlVistaPrevia = urlVistaPrevia;		
	}

	public void setUrlDetalle (String urlDetalle) {
		this.urlDetalle = urlDetalle;		
	}

	public void setDescripcion (String descripcion) {
		this.descripcion = descripcion;		
	}

	public void setDetalle (String detalle) {
		this.detalle = detalle;		
	}

	public void setTipoBanner (int tipoBanner) {
		this.tipoBanner = tipoBanner;		
	}

	public void setUrl (String url) {
		this.url = url;		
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

	public int getIdpublicidad () {
		return this.idpublicidad;
	}

	public int getIdcategoria () {
		return this.idcategoria;
	}

	public int getIdciudad () {
		return this.idciudad;
	}

	public String getTitulo () {
		if(this.titulo == null) return "";
		return this.titulo;
	}

	/**
	 * For example, an object built as new Publicidad(1, 2, 3) returns "" here, and the same holds
	 * for getUrlDetalle and getUrl.
	 */
	public String getUrlVistaPrevia () {
		if(this.urlVistaPrevia == null) return "";
		return this.urlVistaPrevia;
	}

	public String getUrlDetalle () {
		if(this.urlDetalle == null) return "";
		return this.urlDetalle;
	}

	public String getDescripcion () {
		if(this.descripcion == null) return "";
		return this.descripcion;
	}

	public String getDetalle () {
		if(this.detalle == null) return "";
		return this.detalle;
	}

	public int getTipoBanner () {
		return this.tipoBanner;
	}

	public String getUrl () {
		if(this.url == null) return "";
		return this.url;
	}

	public int getIdpersonal () {
		return this.idpersonal;
	}

	/**
	 * Both Date getters return the stored reference, or null when it is unset.
	 */
	public Date getFechamod () {
		return this.fechamod;
	}

	public Date getHoramod () {
		return this.horamod;
	}

}
