package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holder implementing GenericModel. Its four constructors fill different subsets of fields.
 * Whatever a constructor leaves out reads 0, 0.0 or null, so an instance carries only the fields
 * of the constructor that built it.
 */
public class Vales implements GenericModel {
	private int idvale;
	private int idpersonal;
	private String idoficina;
	private String folioparo;
	private String folio;
	private int idtipolavada;
	private Date fechasolicitud;
	private double monto;
	private String observaciones;
	private String observacionescorp;
	private String firmas;
	private Date fechaestatus;
	private int modificado;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	
	public Vales() {
	}

	/**
	 * @param idvale
	 */
	public Vales(int idvale) {
		this();
		this.idvale=idvale;
	}

	/**
	 * @param idvale
	 * @param idpersonal
	 * @param folio
	 * @param observacionescorp
	 * @param fechaestatus
	 * @param estatus
	 * @param fechamod
	 * @param horamod
	 */
	public Vales(int idvale, int idpersonal, String folio, String observacionescorp,
						Date fechaestatus, int estatus, Date fechamod, Date horamod) {
		// Sets folio, observacionescorp, fechaestatus and estatus. monto stays 0.0 and
		// idtipolavada stays 0.
		this.idvale=idvale;
		this.idpersonal=idpersonal;
		this.folio=folio;
		this.observacionescorp=observacionescorp;
		this.fechaestatus=fechaestatus;
		this.estatus=estatus;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idvale
	 * @param idpersonal
	 * @param idtipolavada
	 * @param monto
	 * @param observaciones
	 * @param modificado
	 * @param fechamod
	 * @param horamod
	 */
	public Vales(int idvale, int idpersonal, int idtipolavada, double monto, 
					String observaciones, int modificado, Date fechamod, Date horamod) {
		// Sets monto, idtipolavada, observaciones and modificado, but leaves estatus at 0 and
		// folio null.
		this.idvale=idvale;
		this.idpersonal=idpersonal;
		this.idtipolavada=idtipolavada;
		this.monto=monto;
		this.observaciones=observaciones;
		this.modificado=modificado;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idpersonal
	 * @param idoficina
	 * @param folioparo
	 * @param idtipolavada
	 * @param fechasolicitud
	 * @param monto
	 * @param observaciones
	 * @param firmas
	 * @param estatus
	 * @param fechamod
	 * @param horamod
	 */
	public Vales(int idpersonal, String idoficina, String folioparo, 
					int idtipolavada, Date fechasolicitud, double monto,
					String observaciones, String firmas, int estatus, 
					Date fechamod, Date horamod) {
		// Leaves idvale at 0 and folio null, so the record has no id or folio until they are set
		// afterwards.
		this.idpersonal=idpersonal;
		this.idoficina=idoficina;
		this.folioparo=folioparo;
		this.idtipolavada=idtipolavada;
		this.fechasolicitud=fechasolicitud;
		this.monto=monto;
		this.observaciones=observaciones;
		this.firmas=firmas;
		this.estatus=estatus;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idvale the idvale to set
	 */
	public void setIdvale(int idvale) {
		this.idvale = idvale;
	}

	/**
	 * @param idpersonal the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @param idoficina the idoficina to set
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * @param folioparo the folioparo to set
	 */
	public void setFolioparo(String folioparo) {
		this.folioparo = folioparo;
	}

	/**
	 * @param folio the folio to set
	 */
	public void setFolio(String folio) {
		this.folio = folio;
	}

	/**
	 * @param idtipolavada the idtipolavada to set
	 */
	public void setIdtipolavada(int idtipolavada) {
		this.idtipolavada = idtipolavada;
	}

	/**
	 * @param fechasolicitud the fechasolicitud to set
	 */
	public void setFechasolicitud(Date fechasolicitud) {
		this.fechasolicitud = fechasolicitud;
	}

	/**
	 * @param monto the monto to set
	 */
	public void setMonto(double monto) {
		this.monto = monto;
	}

	/**
	 * @param observaciones the observaciones to set
	 */
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	/**
	 * @param observacionescorp the observacionescorp to set
	 */
	public void setObservacionescorp(String observacionescorp) {
		this.observacionescorp = observacionescorp;
	}

	/**
	 * @param firmas the firmas to set
	 */
	public void setFirmas(String firmas) {
		this.firmas = firmas;
	}

	/**
	 * @param modificado the modificado to set
	 */
	public void setModificado(int modificado) {
		this.modificado = modificado;
	}

	/**
	 * @param fechaestatus the fechaestatus to set
	 */
	public void setFechaestatus(Date fechaestatus) {
		this.fechaestatus = fechaestatus;
	}

	
	/**
	 * @param estatus the estatus to set
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	/**
	 * @param fechamod the fechamod to set
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	/**
	 * @param horamod the horamod to set
	 */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/**
	 * @return the idvale
	 */
	public int getIdvale() {
		return idvale;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * @return the idoficina
	 */
	public String getIdoficina() {
		// Unlike the other text getters here, this one returns the stored value as is, including
		// null.
		return idoficina;
	}

	/**
	 * @return the folioparo
	 */
	public String getFolioparo() {
		// Null text fields come back as empty strings, so an empty result cannot tell an unset
		// field from an empty one.
		if (folioparo==null) return "";
		return folioparo;
	}

	/**
	 * @return the folio
	 */
	public String getFolio() {
		if (folio==null) return "";
		return folio;
	}

	/**
	 * @return the idtipolavada
	 */
	public int getIdtipolavada() {
		return idtipolavada;
	}

	/**
	 * @return the fechasolicitud
	 */
	public Date getFechasolicitud() {
		return fechasolicitud;
	}

	/**
	 * @return the monto
	 */
	public double getMonto() {
		// Stored as a double, so amounts carry binary rounding: for example, 0.1 + 0.2 gives
		// 0.30000000000000004.
		return monto;
	}

	/**
	 * @return the observaciones
	 */
	public String getObservaciones() {
		if (observaciones==null) return "";
		return observaciones;
	}

	/**
	 * @return the observacionescorp
	 */
	public String getObservacionescorp() {
		if (observacionescorp==null) return "";
		return observacionescorp;
	}

	/**
	 * @return the firmas
	 */
	public String getFirmas() {
		if (firmas==null) return "";
		return firmas;
	}

	/**
	 * @return the modificado
	 */
	public int getModificado() {
		return modificado;
	}
	
	/**
	 * @return the fechaestatus
	 */
	public Date getFechaestatus() {
		return fechaestatus;
	}

	
	/**
	 * @return the estatus
	 */
	public int getEstatus() {
		return estatus;
	}

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() {
		return fechamod;
	}

	/**
	 * @return the horamod
	 */
	public Date getHoramod() {
		return horamod;
	}
}
