/*
 * Holds one record as plain fields, each with a public setter and getter and no logic beyond null
 * handling. Every String getter turns a null field into an empty string. The int, double and Date
 * getters return the field as stored, so unset numbers read as 0 and unset dates as null. No call
 * order is required: the no-argument constructor leaves every field at its default, and the
 * one-argument constructor only presets idsolicitud_traslado.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitud_traslado implements GenericModel
{

	/**
	 * Key value. Only the one-argument constructor and setIdsolicitud_traslado assign it, so it
	 * stays 0 otherwise.
	 */
	private int idsolicitud_traslado;
	private String idfolio;               
	/**
	 * Java defaults these ints to 0, so a getter cannot tell an unset value from one explicitly
	 * set to 0.
	 */
	private int iddocumentopendiente,idpersonal, estatus, tipomovimiento, idmotivo;
	private String cla_talon,idoficina,mercancia;                	
	/**
	 * Date and time are kept as two separate Date objects, and neither is derived from the other.
	 * Each is null until its own setter runs.
	 */
	private Date fecha,hora;
	private int idorigenmercancia,iddestinomercancia,idcargosuc,conreclamacion,idcargocorp,tipmerc;
	private String observacionessuc,observacionescorp,talon_original;
	/**
	 * Defaults to 0.0 and is stored as a double, so a value such as 0.1 is held as the nearest
	 * binary fraction, not the exact decimal.
	 */
	private double montomovimiento;

	
	public Solicitud_traslado() {}

	/**
	 * Chains to the empty no-argument constructor first, so the only difference from new
	 * Solicitud_traslado() is the preset id.
	 */
	public Solicitud_traslado(int idsolicitud_traslado) 
	{
		this();
		this.idsolicitud_traslado = idsolicitud_traslado;
	}

	public void setIdsolicitud_traslado(int idsolicitud_traslado) {
		this.idsolicitud_traslado = idsolicitud_traslado;
	}

	public void setIdfolio(String idfolio) {
		this.idfolio = idfolio;
	}

	public void setIddocumentopendiente(int iddocumentopendiente) {
		this.iddocumentopendiente = iddocumentopendiente;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setTipomovimiento(int tipomovimiento) {
		this.tipomovimiento = tipomovimiento;
	}

	public void setIdmotivo(int idmotivo) {
		this.idmotivo = idmotivo;
	}
	
	public void setMercancia(String mercancia) 
	{
		this.mercancia = mercancia;
	}

	public void setIdorigenmercancia(int idorigenmercancia) {
		this.idorigenmercancia = idorigenmercancia;
	}

	public void setIddestinomercancia(int iddestinomercancia) {
		this.iddestinomercancia = iddestinomercancia;
	}

	public void setIdcargosuc(int idcargosuc) {
		this.idcargosuc = idcargosuc;
	}

	public void setObservacionessuc(String observacionessuc) {
		this.observacionessuc = observacionessuc;
	}

	public void setConreclamacion(int conreclamacion) {
		this.conreclamacion = conreclamacion;
	}

	public void setMontomovimiento(double montomovimiento) {
		this.montomovimiento = montomovimiento;
	}

	public void setIdcargocorp(int idcargocorp) {
		this.idcargocorp = idcargocorp;
	}

	public void setObservacionescorp(String observacionescorp) {
		this.observacionescorp = observacionescorp;
	}
	
	public void setTalon_original(String talon_original) {
		this.talon_original = talon_original;
	}
	
	public void setTipmerc(int tipmerc) {
		this.tipmerc = tipmerc;
	}

	public int getIdsolicitud_traslado() {
		return idsolicitud_traslado;
	}

	public String getIdfolio() {
		// After new Solicitud_traslado(5), or after setIdfolio(null), this returns "" rather than
		// null, so callers can use the result without a null check.
		return idfolio==null?"":idfolio;
	}

	public int getIddocumentopendiente() {
		return iddocumentopendiente;
	}

	public String getCla_talon() {
		return cla_talon==null?"":cla_talon;
	}

	public String getIdoficina() {
		return idoficina==null?"":idoficina;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public int getEstatus() {
		return estatus;
	}

	public Date getFecha() {
		// Returns the same Date object that setFecha received, so changes made to it through
		// either reference show up in both places. Returns null if the date was never set.
		return fecha;
	}

	public Date getHora() {
		return hora;
	}

	public int getTipomovimiento() {
		return tipomovimiento;
	}

	public int getIdmotivo() {
		return idmotivo;
	}

	public String getMercancia() 
	{
		return mercancia==null?"":mercancia;
	}
	
	public int getIdorigenmercancia() {
		return idorigenmercancia;
	}

	public int getIddestinomercancia() {
		return iddestinomercancia;
	}

	public int getIdcargosuc() {
		return idcargosuc;
	}

	public String getObservacionessuc() {
		return observacionessuc==null?"":observacionessuc;
	}

	public int getConreclamacion() {
		return conreclamacion;
	}

	public double getMontomovimiento() {
		return montomovimiento;
	}

	public int getIdcargocorp() {
		return idcargocorp;
	}

	public String getObservacionescorp() {
		return observacionescorp==null?"":observacionescorp;
	}
	
	public String getTalon_original() {
		return talon_original==null?"":talon_original;
	}
	
	public int getTipmerc() {
		return tipmerc;
	}

	
}
