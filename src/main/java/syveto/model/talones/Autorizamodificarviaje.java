/*
 * Holds one record as plain fields filled through setters, and lazily fetches the linked Personal
 * for idpersonal. String getters turn a null field into an empty string, while int, Date and
 * object getters return what is stored. The Personal is looked up through a PersonalDao taken from
 * InjectorContainer on the first getObjPersonal call. It is kept in objPersonal until a caller
 * asks to reload, so set idpersonal before that first call or the cached object will belong to the
 * old value.
 */
package syveto.model.talones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Personal;

import java.util.Date;

public class Autorizamodificarviaje implements GenericModel {
	public Autorizamodificarviaje() {
		super();
	}

	/**
	 * Sets only idautorizamodificarviaje; every other field keeps its Java default, so ints read
	 * as 0, Dates as null and Strings, through their getters, as "".
	 */
	public Autorizamodificarviaje(int idautorizamodificarviaje) {
		this();
		this.idautorizamodificarviaje = idautorizamodificarviaje;
	}

	private int idautorizamodificarviaje;

	/* Setter */
	public void setIdautorizamodificarviaje(int idautorizamodificarviaje) {
		this.idautorizamodificarviaje = idautorizamodificarviaje;
	}

	private int idpersonal;

	/* Setter */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	private Date fecha;

	/* Setter */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	private Date hora;

	/* Setter */
	public void setHora(Date hora) {
		this.hora = hora;
	}

	private String folio;

	/* Setter */
	public void setFolio(String folio) {
		this.folio = folio;
	}

	private int idmotivo;

	/* Setter */
	public void setIdmotivo(int idmotivo) {
		this.idmotivo = idmotivo;
	}

	private String idoficinaquemodifica;

	/* Setter */
	public void setIdoficinaquemodifica(String idoficinaquemodifica) {
		this.idoficinaquemodifica = idoficinaquemodifica;
	}

	private String clave;

	/* Setter */
	public void setClave(String clave) {
		this.clave = clave;
	}

	private int consecutivoporviaje;

	/* Setter */
	public void setConsecutivoporviaje(int consecutivoporviaje) {
		this.consecutivoporviaje = consecutivoporviaje;
	}

	private String observaciones;

	/* Setter */
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	private String noeconomico;

	/* Setter */
	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	private int esporunidad;

	/* Setter */
	public void setEsporunidad(int esporunidad) {
		this.esporunidad = esporunidad;
	}

	/* Public or protected GETTER for all fields */

	public int getIdautorizamodificarviaje() {
		return idautorizamodificarviaje;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}

	public String getFolio() {
		// Callers never see null here: an unset folio comes back as "", and the same rule holds
		// for every String getter in this class.
		return folio == null ? "" : folio;
	}

	public int getIdmotivo() {
		return idmotivo;
	}

	public String getIdoficinaquemodifica() {
		return idoficinaquemodifica == null ? "" : idoficinaquemodifica;
	}

	public String getClave() {
		return clave == null ? "" : clave;
	}

	public int getConsecutivoporviaje() {
		return consecutivoporviaje;
	}

	public String getObservaciones() {
		return observaciones == null ? "" : observaciones;
	}

	public String getNoeconomico() {
		return noeconomico == null ? "" : noeconomico;
	}

	public int getEsporunidad() {
		return esporunidad;
	}

	/**
	 * Cache for getObjPersonal; setIdpersonal does not clear it, so it keeps the old Personal
	 * after the id changes until a reload is requested.
	 */
	private Personal objPersonal;

	/**
	 * With recargar false the cached Personal is reused; with true a new lookup replaces it. If
	 * the lookup returns null the field stays null, so the next call without recargar looks up
	 * again.
	 */
	public Personal getObjPersonal(boolean recargar) {

		if ((objPersonal == null) || recargar) {
			// The DAO is obtained from the injector at each lookup; the model keeps no reference
			// to it.
			PersonalDao dao = InjectorContainer.getInject().getInstance(PersonalDao.class);
			objPersonal = dao.findByidpersonal(this.getIdpersonal());
		}

		return objPersonal;
	}

	/**
	 * Shorthand for getObjPersonal(false), which returns the cached Personal whenever one is held.
	 */
	public Personal getObjPersonal() {
		return this.getObjPersonal(false);
	}

}
