/*
 * Holds one assignment record as plain mutable state: its identifiers, a type and a status code,
 * assignment and closing dates and times, and the trip it belongs to. Callers fill it either
 * through the no-argument constructor plus setters or through the two-argument constructor for the
 * id pair, then read it back through getters. Getters return fields unchanged, except the String
 * ones, which turn null into an empty string, so text reads never yield null but an unset value
 * and an empty one look alike.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidadbodeguero_agencia implements GenericModel{

	/**
	 * Numeric fields start at 0 until a setter runs, so 0 is both the unset value and a possible
	 * real value.
	 */
	private int idunidadbodeguero_agencia;
	private String noeconomico;
	private int idcortina;
	private int tipo;
	private int estatus;
	/**
	 * Date and time are kept in separate Date fields and nothing here joins them, so a caller
	 * needing one instant must combine the two.
	 */
	private Date fecha_asignacion;
	private Date hora_asignacion;
	private Date fecha_cierre;
	private Date hora_cierre;
	/**
	 * With idoficina_viaje this forms the same long-and-String pair that the Viajes and
	 * Viaje_remolques constructors take.
	 */
	private long idviaje;
	private String idoficina_viaje;
	private int idpersonal;
	private String remolque;


	public Unidadbodeguero_agencia() {}

	/**
	 * Sets only the two given fields; every other field keeps its default, 0 for numbers and null
	 * for text and dates.
	 */
	public Unidadbodeguero_agencia(int idunidadbodeguero_agencia, int idcortina) {
		this();
		this.idunidadbodeguero_agencia = idunidadbodeguero_agencia;
		this.idcortina = idcortina;
	}

	public void setIdunidadbodeguero_agencia(int idunidadbodeguero_agencia) {
		this.idunidadbodeguero_agencia = idunidadbodeguero_agencia;
	}
	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}
	public void setIdcortina(int idcortina) {
		this.idcortina = idcortina;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setFecha_asignacion(Date fecha_asignacion) {
		this.fecha_asignacion = fecha_asignacion;
	}
	public void setHora_asignacion(Date hora_asignacion) {
		this.hora_asignacion = hora_asignacion;
	}
	public void setFecha_cierre(Date fecha_cierre) {
		this.fecha_cierre = fecha_cierre;
	}
	public void setHora_cierre(Date hora_cierre) {
		this.hora_cierre = hora_cierre;
	}
	public void setIdviaje(long idviaje) {
		this.idviaje = idviaje;
	}
	public void setIdoficina_viaje(String idoficina_viaje) {
		this.idoficina_viaje = idoficina_viaje;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setRemolque(String remolque) {
		this.remolque = remolque;
	}
	public int getIdunidadbodeguero_agencia(){
		return idunidadbodeguero_agencia;
	}
	public String getNoeconomico(){
		// For example, with noeconomico never set this returns "" rather than null;
		// getIdoficina_viaje and getRemolque behave the same way.
		if(noeconomico==null)
			return "";
		return noeconomico;
	}
	public int getIdcortina(){
		return idcortina;
	}
	public int getTipo(){
		return tipo;
	}
	public int getEstatus(){
		return estatus;
	}
	/**
	 * Returns the stored Date object itself, so a caller that mutates it also changes this record.
	 */
	public Date getFecha_asignacion(){
		return fecha_asignacion;
	}
	public Date getHora_asignacion(){
		return hora_asignacion;
	}
	public Date getFecha_cierre() {
		return fecha_cierre;
	}
	public Date getHora_cierre() {
		return hora_cierre;
	}
	public long getIdviaje(){
		return idviaje;
	}
	public String getIdoficina_viaje(){
		if(idoficina_viaje==null)
			return "";
		return idoficina_viaje;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public String getRemolque(){
		if(remolque==null)
			return "";
		return remolque;
	}

}
