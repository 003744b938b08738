/*
 * Holds one record's values linked by an int to idsolicitudcredito_referencias rather than
 * directly to a Solicitudcredito, since the class has no idsolicitudcredito field. Setters store
 * values without checks. String getters map null to "", number fields read 0 or 0.0 until set, and
 * Date getters may return null. The class implements GenericModel like the other records in this
 * package.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudcredito_comercial implements GenericModel {
	private int idsolicitudcredito_comercial;
	/**
	 * This is the only link field, and a value of 0 means it was never set, because no constructor
	 * assigns it.
	 */
	private int idsolicitudcredito_referencias;
	private String atendio;
	private String seriedadcomercial;
	private String tiempocredito;
	/**
	 * As a double, promediomensual accepts any value, including negative ones, and reads 0.0 when
	 * unset.
	 */
	private double promediomensual;
	private String ultimocredito;
	/**
	 * cumplefechapago, saldopendiente and recomiendacredito are ints with no range check. Each
	 * reads 0 when unset, so an unset value and an explicit 0 look the same to callers.
	 */
	private int cumplefechapago;
	private int saldopendiente;
	private int recomiendacredito;
	private String comentariosgenerales;
	private String formapago;
	
	/**
	 * idpersonalmod, fechamod and horamod change only through their own setters, so updating other
	 * fields does not touch them.
	 */
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;
	
	public Solicitudcredito_comercial() {
		
	}
		
	/**
	 * Calls the empty no-argument constructor and then sets only the record id; for example, new
	 * Solicitudcredito_comercial(3) reads getAtendio() as "" and getPromediomensual() as 0.0.
	 */
	public Solicitudcredito_comercial(int idsolicitudcredito_comercial) {
		this();
		this.idsolicitudcredito_comercial=idsolicitudcredito_comercial;
	}
	
	public void setIdsolicitudcredito_comercial(int idsolicitudcredito_comercial) {
		this.idsolicitudcredito_comercial=idsolicitudcredito_comercial;
	}
	
	public void setIdsolicitudcredito_referencias(int idsolicitudcredito_referencias) {
		this.idsolicitudcredito_referencias=idsolicitudcredito_referencias;
	}
	
	public void setAtendio(String atendio) {
		this.atendio=atendio;
	}
	
	public void setSeriedadcomercial(String seriedadcomercial) {
		this.seriedadcomercial=seriedadcomercial;
	}
	
	public void setTiempocredito(String tiempocredito) {
		this.tiempocredito=tiempocredito;
	}
	
	public void setPromediomensual(double promediomensual) {
		this.promediomensual=promediomensual;
	}
	
	public void setUltimocredito(String ultimocredito) {
		this.ultimocredito=ultimocredito;
	}
	
	public void setCumplefechapago(int cumplefechapago) {
		this.cumplefechapago=cumplefechapago;
	}
	
	public void setSaldopendiente(int saldopendiente) {
		this.saldopendiente=saldopendiente;
	}

	public void setRecomiendacredito(int recomiendacredito) {
		this.recomiendacredito=recomiendacredito;
	}

	public void setComentariosgenerales(String comentariosgenerales) {
		this.comentariosgenerales=comentariosgenerales;
	}

	public void setFormapago(String formapago) {
		this.formapago=formapago;
	}

	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod=idpersonalmod;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod=fechamod;
	}
	
	public void setHoramod(Date horamod) {
		this.horamod=horamod;
	}
		
	public int getIdsolicitudcredito_comercial() {
		return this.idsolicitudcredito_comercial;
	}
	public int getIdsolicitudcredito_referencias() {
		return this.idsolicitudcredito_referencias;
	}
	
	/**
	 * Returns "" when atendio is null, so an unset value and an empty one read the same.
	 */
	public String getAtendio() {
		if (this.atendio==null)
			return "";
		return this.atendio;
	}
	
	public String getSeriedadcomercial() {
		if (this.seriedadcomercial==null)
			return "";
		return this.seriedadcomercial;
	}
	
	public String getTiempocredito() {
		if (this.tiempocredito==null)
			return "";
		return this.tiempocredito;
	}
	
	public double getPromediomensual() {
		return this.promediomensual;
	}
	
	public String getUltimocredito() {
		if (this.ultimocredito==null)
			return "";
		return this.ultimocredito;
	}
	
	public int getCumplefechapago() {
		return this.cumplefechapago;
	}

	public int getSaldopendiente() {
		return this.saldopendiente;
	}

	public int getRecomiendacredito() {
		return this.recomiendacredito;
	}

	public String getComentariosgenerales() {
		if (this.comentariosgenerales==null)
			return "";
		return this.comentariosgenerales;		
	}

	public String getFormapago() {
		if (this.formapago==null)
			return "";
		return this.formapago;
	}
	
	public int getIdpersonalmod() {
		return this.idpersonalmod;
	}
	
	public Date getFechamod() {
		return this.fechamod;
	}

	/**
	 * Returns the stored Date reference with no copy, or null when it was never set.
	 */
	public Date getHoramod() {
		return this.horamod;
	}	
}
