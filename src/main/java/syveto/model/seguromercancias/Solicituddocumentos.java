/*
 * Holds one record as plain fields behind setters and getters, with no logic beyond null handling.
 * Every String getter turns a null field into "". The int and Date getters return the stored
 * value, so an unset id reads 0 and an unset date reads null. The one-argument constructor only
 * presets iddocumento.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicituddocumentos implements GenericModel
{

	private int iddocumento, idpersonalsolicitud, idpersonalalta;
	private String cla_talon, nombredocumento, urlarchivo;                	
	/**
	 * Request and registration each keep their date and time in separate Date fields, and all four
	 * are null until set.
	 */
	private Date fechasolicitud,fechaalta,horasolicitud,horaalta;
	
	public Solicituddocumentos() {}

	/**
	 * After this(), only iddocumento is assigned, and every other field keeps its default.
	 */
	public Solicituddocumentos(int iddocumento) 
	{
		this();
		this.iddocumento = iddocumento;
	}

	public void setIddocumento(int iddocumento) {
		this.iddocumento = iddocumento;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setNombredocumento(String nombredocumento) {
		this.nombredocumento = nombredocumento;
	}

	public void setFechasolicitud(Date fechasolicitud) {
		this.fechasolicitud = fechasolicitud;
	}

	public void setHorasolicitud(Date horasolicitud) {
		this.horasolicitud = horasolicitud;
	}

	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(Date horaalta) {
		this.horaalta = horaalta;
	}

	public void setIdpersonalsolicitud(int idpersonalsolicitud) {
		this.idpersonalsolicitud = idpersonalsolicitud;
	}

	public void setIdpersonalalta(int idpersonalalta) {
		this.idpersonalalta = idpersonalalta;
	}

	public void setUrlarchivo(String urlarchivo) {
		this.urlarchivo = urlarchivo;
	}

	public int getIddocumento() {
		return iddocumento;
	}

	public String getCla_talon() {
		return cla_talon==null?"":cla_talon;
	}

	public String getNombredocumento() {
		return nombredocumento==null?"":nombredocumento;
	}

	public Date getFechasolicitud() {
		return fechasolicitud;
	}

	public Date getHorasolicitud() {
		return horasolicitud;
	}

	public Date getFechaalta() {
		return fechaalta;
	}

	public Date getHoraalta() {
		return horaalta;
	}

	public int getIdpersonalsolicitud() {
		return idpersonalsolicitud;
	}

	public int getIdpersonalalta() {
		return idpersonalalta;
	}

	public String getUrlarchivo() {
		// Returns "" when no value was set. Nothing here checks that a non-empty value has any
		// particular form.
		return urlarchivo==null?"":urlarchivo;
	}

	
}
