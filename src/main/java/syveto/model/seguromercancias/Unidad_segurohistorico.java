/*
 * Holds one record as plain fields with setters and getters. Its fields match a subset of
 * Unidad_seguro's, with its own id field, but nothing shown copies values between the two types.
 * The idcatalogo_viajes, custodiainterna, custody Strings, tramo and departure Dates of
 * Unidad_seguro have no counterpart here. As there, String getters map null to "", while ints
 * default to 0 and Dates to null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidad_segurohistorico implements GenericModel
{
	/**
	 * All nine ints start at 0 until set, and no range is enforced.
	 */
	private int idunidad_segurohistorico, idsolicitud_seguro,idtipounidad,idunidad, idoperador, estatustelefono, estatusgps, idpersonal,idmotivo;
	private String idoficinadocpen, noeconomico, noremolque, telefono;
	private Date fechamod,horamod;
	
	public Unidad_segurohistorico() { }

	/**
	 * After this(), only idunidad_segurohistorico is assigned, and every other field keeps its
	 * default.
	 */
	public Unidad_segurohistorico(int idunidad_segurohistorico) 
	{
		this();
		this.idunidad_segurohistorico = idunidad_segurohistorico;
	}

	public void setIdunidad_segurohistorico(int idunidad_segurohistorico) {
		this.idunidad_segurohistorico = idunidad_segurohistorico;
	}

	public void setIdsolicitud_seguro(int idsolicitud_seguro) {
		this.idsolicitud_seguro = idsolicitud_seguro;
	}

	public void setIdoficinadocpen(String idoficinadocpen) {
		this.idoficinadocpen = idoficinadocpen;
	}

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setNoremolque(String noremolque) {
		this.noremolque = noremolque;
	}

	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public void setEstatustelefono(int estatustelefono) {
		this.estatustelefono = estatustelefono;
	}

	public void setEstatusgps(int estatusgps) {
		this.estatusgps = estatusgps;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setIdmotivo(int idmotivo) {
		this.idmotivo = idmotivo;
	}

	public int getIdunidad_segurohistorico() {
		return idunidad_segurohistorico;
	}

	public int getIdsolicitud_seguro() {
		return idsolicitud_seguro;
	}

	public String getIdoficinadocpen() {
		// For example, a fresh Unidad_segurohistorico(7) returns "" here because the field is
		// still null.
		return idoficinadocpen==null?"":idoficinadocpen;
	}

	public String getNoeconomico() {
		return noeconomico==null?"":noeconomico;
	}

	public int getIdunidad() {
		return idunidad;
	}

	public int getIdtipounidad() {
		return idtipounidad;
	}

	public String getNoremolque() {
		return noremolque==null?"":noremolque;
	}

	public int getIdoperador() {
		return idoperador;
	}

	public String getTelefono() {
		return telefono==null?"":telefono;
	}

	public int getEstatustelefono() {
		return estatustelefono;
	}

	public int getEstatusgps() {
		return estatusgps;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechamod() {
		// Returns the stored Date object itself, or null if setFechamod was never called.
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

	public int getIdmotivo() {
		return idmotivo;
	}

	
}
